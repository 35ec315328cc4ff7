package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.zennorix.huijiao.utils.UserInfoUtil;

/**
 * The audio enhancement switch; the choice is kept for the user and applied at once.
 */
public class AudioSuperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        CheckBox box = rows.check("音频增强", UserInfoUtil.getAudioSuperStatus());
        rows.text("让通话中的人声更清晰");
        setContentView(rows.root);
        setTitle("音频增强");
        box.setOnCheckedChangeListener((button, checked) -> {
            UserInfoUtil.setAudioSuperStatus(checked);
            AudioEffectHolder.getAudioEffectInstance().setAudioSuperOnOff(checked);
        });
    }
}
