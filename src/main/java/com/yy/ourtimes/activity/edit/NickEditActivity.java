package com.yy.ourtimes.activity.edit;

import android.content.Context;
import android.content.Intent;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.util.StringUtils2;

/**
 * 修改昵称: not empty, at most StringUtils2's nickname length.
 */
public class NickEditActivity extends FieldEditActivity {

    public static void startNickEdit(Context context) {
        context.startActivity(new Intent(context, NickEditActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.edit_nick;
    }

    @Override
    protected String getValue(UserInfo userInfo) {
        return userInfo.getNick();
    }

    @Override
    protected String check(String value) {
        return StringUtils2.checkNickname(this, value);
    }

    @Override
    protected void send(String value, int requestId) {
        userModel.updateNickname(value, requestId);
    }
}
