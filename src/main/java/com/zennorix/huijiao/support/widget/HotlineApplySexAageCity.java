package com.zennorix.huijiao.support.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.ourtimes.R;

/**
 * A user's sex (the background: blue for a man, pink for a woman), age and city in one line, as
 * the room's lists of users show them.
 */
public class HotlineApplySexAageCity extends TextView {

    public HotlineApplySexAageCity(Context context) {
        super(context);
    }

    public HotlineApplySexAageCity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param sex 1 a man, 0 a woman
     */
    public void setSexAgeCity(int sex, int age, String city) {
        setBackgroundResource(sex == 1 ? R.drawable.hj_sex_male_bg : R.drawable.hj_sex_female_bg);
        StringBuilder text = new StringBuilder();
        text.append(sex == 1 ? "♂" : "♀").append(age);
        if (!TextUtils.isEmpty(city)) {
            text.append("  ").append(city);
        }
        setText(text);
    }
}
