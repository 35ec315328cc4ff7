package com.zennorix.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.R;

/**
 * A user's sex (the background) and age in a small label; hidden for a user without them.
 */
public class AgeSexComponent extends TextView {

    public AgeSexComponent(Context context) {
        super(context);
    }

    public AgeSexComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param sex 1 a man, 0 a woman, -1 unknown (the label is hidden)
     */
    public void setSexAndAge(int sex, int age) {
        if (sex < 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setBackgroundResource(sex == 1 ? R.drawable.hj_sex_male_bg : R.drawable.hj_sex_female_bg);
        setText((sex == 1 ? "♂" : "♀") + age);
    }
}
