package com.zennorix.huijiao.member;

import android.os.Bundle;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.yy.ourtimes.R;

/**
 * Becoming a member (VIP): what membership gives. Started with "flag", where the user came from
 * (2: a random call's offer).
 */
public class MemberOpenedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.member_open_text);
        setContentView(text);
        setTitle(R.string.member_open_title);
    }
}
