package com.zennorix.huijiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.zennorix.huijiao.utils.HeadSetDetection;
import com.zennorix.huijiao.utils.UserInfoUtil;

/**
 * The audio state calls use: headset and audio enhancement.
 */
public class SoundDebugActivity extends BaseActivity {

    public static void skipTo(Context context) {
        skipTo(context, SoundDebugActivity.class, new Intent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        AudioEffectHolder.AudioEffect effect = AudioEffectHolder.getAudioEffectInstance();
        rows.text("耳机：" + (HeadSetDetection.isHeadsetOn() ? "已连接" : "未连接"));
        rows.text("音频增强设置：" + (UserInfoUtil.getAudioSuperStatus() ? "开" : "关"));
        rows.text("音频增强生效：" + (effect.isAudioSuperOn() ? "是" : "否"));
        setContentView(rows.root);
        setTitle("通话调试");
    }
}
