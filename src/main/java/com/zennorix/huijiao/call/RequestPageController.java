package com.zennorix.huijiao.call;

import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.R;

/**
 * A random call's request page: a user to talk with is looked for, with how many users are online.
 */
public class RequestPageController extends BasePage {

    private TextView onlineView;

    public RequestPageController(CallActivity activity, View view) {
        super(activity);
        setContentView(view);
    }

    @Override
    protected void initContent() {
        onlineView = (TextView) findViewById(R.id.call_request_online);
    }

    @Override
    protected int getBackgroundResource() {
        return R.drawable.call_bg_request;
    }

    /** How many users are online, men and women. */
    public void setMatchRandomCallResp(int onlineUserCount, int maleCount, int femaleCount) {
        onlineView.setText(contentContainer.getString(R.string.call_request_online, onlineUserCount, maleCount,
                femaleCount));
    }
}
