package com.yy.ourtimes.activity.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.util.ToastUtils;

/**
 * One field of the profile edited on its own screen: the field's value to change, checked, saved
 * to the server; the screen closes when the server took it.
 */
abstract class FieldEditActivity extends BaseActivity implements UserInfoCallback.UpdateUserInfo {

    @InjectBean
    protected UserModel userModel;

    protected EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_field);
        ((TextView) findViewById(R.id.tv_edit_field_title)).setText(getTitleId());
        editText = findViewById(R.id.et_edit_field);
        UserInfo userInfo = userModel.getCurrentUserInfo();
        if (userInfo != null) {
            editText.setText(getValue(userInfo));
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_edit_field_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(editText.getText().toString());
            }
        });
    }

    private void save(String value) {
        String error = check(value);
        if (error != null) {
            ToastUtils.show(this, error);
            return;
        }
        LoadingDialog.showForActivity(this, getString(R.string.dialog_loading));
        send(value.trim(), hashCode());
    }

    protected abstract int getTitleId();

    protected abstract String getValue(UserInfo userInfo);

    /**
     * The error to show for value, or null when it may be sent.
     */
    protected abstract String check(String value);

    protected abstract void send(String value, int requestId);

    @Override
    public void updateInfoSuccess(UserInfo userInfo, int type) {
        if (type == hashCode()) {
            LoadingDialog.cancelLoading();
            finish();
        }
    }

    @Override
    public void updateInfoFailed(int code, String msg, int type) {
        if (type == hashCode()) {
            LoadingDialog.cancelLoading();
            ToastUtils.show(this, msg);
        }
    }
}
