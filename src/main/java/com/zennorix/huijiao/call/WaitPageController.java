package com.zennorix.huijiao.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.bean.ChatTag;
import com.zennorix.huijiao.support.widget.CallWaitActionLayout;
import com.zennorix.huijiao.utils.StringUtil;
import com.yy.ourtimes.R;

/**
 * A direct call waiting for an answer: the other user (picture, name, age and city), what the call
 * is about (where it came from, a greeting), and the actions (CallWaitActionLayout): calling out,
 * cancel; a call coming in, refuse or answer.
 */
public class WaitPageController extends BasePage {

    private ImageView avatarView;
    private TextView nameView;
    private TextView infoView;
    private TextView statusView;
    private TextView sourceView;
    private TextView helloView;
    private CallWaitActionLayout actionLayout;
    private View leftAction;
    private View rightAction;

    public WaitPageController(CallActivity activity, View view) {
        super(activity);
        setContentView(view);
    }

    @Override
    protected void initContent() {
        avatarView = (ImageView) findViewById(R.id.call_wait_avatar);
        nameView = (TextView) findViewById(R.id.call_wait_name);
        infoView = (TextView) findViewById(R.id.call_wait_info);
        statusView = (TextView) findViewById(R.id.call_wait_status);
        sourceView = (TextView) findViewById(R.id.call_wait_source);
        helloView = (TextView) findViewById(R.id.call_wait_hello);
        actionLayout = (CallWaitActionLayout) findViewById(R.id.call_wait_action);
        leftAction = findViewById(R.id.action_left);
        rightAction = findViewById(R.id.action_right);
    }

    @Override
    protected int getBackgroundResource() {
        return R.drawable.call_bg_match;
    }

    /** Calling out: the call can be cancelled. */
    public void setCalloutState() {
        statusView.setText(R.string.call_wait_calling);
        actionLayout.setLeftText(contentContainer.getString(R.string.call_wait_cancel));
        leftAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentContainer.onClickCancel();
            }
        });
        rightAction.setVisibility(View.GONE);
    }

    /** A call coming in: it can be refused or answered. */
    public void setCallinWaitState() {
        statusView.setText(R.string.call_wait_incoming);
        actionLayout.setLeftText(contentContainer.getString(R.string.call_wait_refuse));
        actionLayout.setRightText(contentContainer.getString(R.string.call_wait_accept));
        leftAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentContainer.onClickRefuse();
            }
        });
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentContainer.onClickAccept();
            }
        });
        actionLayout.showWithAnim();
    }

    /**
     * Where the call came from: 100 a random dial, 101 a greeting of a post (content: why), others
     * the content given.
     */
    public void setCallSourceType(int callType, String content) {
        String source;
        if (callType == 100) {
            source = contentContainer.getString(R.string.call_wait_source_random);
        } else {
            source = content;
        }
        sourceView.setText(source);
        sourceView.setVisibility(StringUtil.isEmpty(source) ? View.GONE : View.VISIBLE);
    }

    /** The greeting for a chat label of the other user. */
    public void sethelloContet(boolean callOut, int sex, ChatTag chatTag, String helloContent) {
        helloView.setText(helloContent);
        helloView.setVisibility(StringUtil.isEmpty(helloContent) ? View.GONE : View.VISIBLE);
    }

    public void setUserInfo(String smallUrl, String name, int age, int sex, String city, boolean official) {
        nameView.setText(official ? contentContainer.getString(R.string.call_wait_official, name) : name);
        infoView.setText(contentContainer.getString(R.string.call_match_info, age, city == null ? "" : city));
        if (!StringUtil.isEmpty(smallUrl)) {
            ImageLoader.getInstance().load(smallUrl).placeholder(R.drawable.call_default_avatar)
                    .error(R.drawable.call_default_avatar).into(avatarView);
        }
    }
}
