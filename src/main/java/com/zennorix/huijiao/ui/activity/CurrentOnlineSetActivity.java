package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import com.zennorix.huijiao.base.BaseActivity;

/**
 * Invisible mode: whether others see the user as online; kept by the server under "invisible".
 */
public class CurrentOnlineSetActivity extends BaseActivity {

    private static final String KEY_INVISIBLE = "invisible";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleRows rows = new SimpleRows(this);
        final CheckBox box = rows.check("隐身模式", false);
        rows.text("开启后其他人看不到你在线");
        setContentView(rows.root);
        setTitle("隐身模式");
        box.setEnabled(false);
        UserConfigRequest.get(KEY_INVISIBLE, value -> {
            box.setChecked("1".equals(value));
            box.setEnabled(true);
            box.setOnCheckedChangeListener((button, checked) ->
                    UserConfigRequest.set(KEY_INVISIBLE, checked ? "1" : "0", saved -> {
                        if (saved == null) {
                            showToast("设置失败，请重试");
                        }
                    }));
        });
    }
}
