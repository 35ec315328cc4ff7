package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.settings.UserToneQualityConfig;

/**
 * The user's tone quality: HiFi on or off, kept by the server under UserToneQualityConfig.KEY_HIFI.
 */
public class ToneQualityActivity extends BaseActivity {

    private final UserToneQualityConfig config = new UserToneQualityConfig();
    private CheckBox hifiBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        hifiBox = rows.check("HiFi高音质", false);
        rows.text("开启后通话与直播使用更高的音质，会消耗更多流量");
        setContentView(rows.root);
        setTitle("音质设置");
        hifiBox.setEnabled(false);
        UserConfigRequest.get(UserToneQualityConfig.KEY_HIFI, value -> {
            config.setHifi("1".equals(value));
            hifiBox.setChecked(config.isHifi());
            hifiBox.setEnabled(true);
            hifiBox.setOnCheckedChangeListener((button, checked) -> save(checked));
        });
    }

    private void save(final boolean hifi) {
        UserConfigRequest.set(UserToneQualityConfig.KEY_HIFI, hifi ? "1" : "0", value -> {
            if (value == null) {
                showToast("设置失败，请重试");
                hifiBox.setOnCheckedChangeListener(null);
                hifiBox.setChecked(config.isHifi());
                hifiBox.setOnCheckedChangeListener((button, checked) -> save(checked));
            } else {
                config.setHifi(hifi);
            }
        });
    }
}
