package com.yy.ourtimes.activity.edit;

import android.content.Context;
import android.content.Intent;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.util.StringUtils2;

/**
 * 修改ID (the username): 4 to 20 letters, digits or underscores.
 */
public class IdEditActivity extends FieldEditActivity {

    public static void startIdEdit(Context context) {
        context.startActivity(new Intent(context, IdEditActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.edit_id;
    }

    @Override
    protected String getValue(UserInfo userInfo) {
        return userInfo.getUsername();
    }

    @Override
    protected String check(String value) {
        return StringUtils2.checkUsername(this, value);
    }

    @Override
    protected void send(String value, int requestId) {
        userModel.updateUsername(value, requestId);
    }
}
