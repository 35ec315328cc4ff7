package com.yy.ourtimes.activity.edit;

import android.content.Context;
import android.content.Intent;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;

/**
 * 修改个性签名; an empty one clears it.
 */
public class IntroEditActivity extends FieldEditActivity {

    public static void startIntroEdit(Context context) {
        context.startActivity(new Intent(context, IntroEditActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.edit_intro;
    }

    @Override
    protected String getValue(UserInfo userInfo) {
        return userInfo.getSignature();
    }

    @Override
    protected String check(String value) {
        return null;
    }

    @Override
    protected void send(String value, int requestId) {
        userModel.updateSignature(value, requestId);
    }
}
