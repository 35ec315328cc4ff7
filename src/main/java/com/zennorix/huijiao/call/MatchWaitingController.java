package com.zennorix.huijiao.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.action.UserDetailAction;
import com.zennorix.huijiao.action.UserDetailParser;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.mars.request.TalkingRequestSender;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.support.widget.CallWaitActionLayout;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

import bilin.Push;

/**
 * A random call's match, waiting for both users' choice: the other user (picture, name, city), the
 * seconds left, and the choice (CallWaitActionLayout): skip, or take the talk, which then waits for
 * the other user's choice.
 */
public class MatchWaitingController extends BasePage {

    private ImageView avatarView;
    private TextView nameView;
    private TextView infoView;
    private TextView countdownView;
    private TextView statusView;
    private CallWaitActionLayout actionLayout;

    private String matchId;
    private List<Push.MatchUserInfo> users = new ArrayList<>();
    private int peerUserId;
    private boolean accepted;

    public MatchWaitingController(CallActivity activity, View view) {
        super(activity);
        setContentView(view);
    }

    @Override
    protected void initContent() {
        avatarView = (ImageView) findViewById(R.id.call_match_avatar);
        nameView = (TextView) findViewById(R.id.call_match_name);
        infoView = (TextView) findViewById(R.id.call_match_info);
        countdownView = (TextView) findViewById(R.id.call_match_countdown);
        statusView = (TextView) findViewById(R.id.call_match_status);
        actionLayout = (CallWaitActionLayout) findViewById(R.id.call_match_action);
        actionLayout.setLeftText(contentContainer.getString(R.string.call_match_skip));
        actionLayout.setRightText(contentContainer.getString(R.string.call_match_accept));
        findViewById(R.id.action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingRequestSender.getInstance().selectMatchingResult(matchId, 0);
                contentContainer.onGotoPage(1);
            }
        });
        findViewById(R.id.action_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!accepted) {
                    accepted = true;
                    statusView.setText(R.string.call_match_waiting_other);
                    TalkingRequestSender.getInstance().selectMatchingResult(matchId, 1);
                }
            }
        });
    }

    @Override
    protected int getBackgroundResource() {
        return R.drawable.call_bg_match;
    }

    @Override
    public void show() {
        boolean wasShown = getVisibility() == View.VISIBLE;
        super.show();
        if (!wasShown) {
            actionLayout.showWithAnim();
        }
    }

    /**
     * The match and its users; a new match shows its other user, the same one tells whether they are
     * still there.
     */
    public void setMatchingData(String matchId, List<Push.MatchUserInfo> users) {
        boolean newMatch = this.matchId == null || !this.matchId.equals(matchId);
        this.matchId = matchId;
        this.users = users;
        Push.MatchUserInfo peer = null;
        for (Push.MatchUserInfo user : users) {
            if (user.getUid() != UserInfoUtil.getMyUserIdInt()) {
                peer = user;
                break;
            }
        }
        if (newMatch) {
            accepted = false;
            statusView.setText(R.string.call_match_choose);
        }
        if (peer == null) {
            return;
        }
        if (peer.getIsonline() != 1) {
            statusView.setText(R.string.call_match_other_left);
        }
        if (peer.getUid() != peerUserId) {
            peerUserId = peer.getUid();
            loadUser(peerUserId);
        }
    }

    public String getMatchId() {
        return matchId;
    }

    /** The seconds left to choose. */
    public void setUpdateTimeTips(int left) {
        countdownView.setText(contentContainer.getString(R.string.call_match_countdown, left));
    }

    private void loadUser(final int userId) {
        nameView.setText("");
        infoView.setText("");
        avatarView.setImageResource(R.drawable.call_default_avatar);
        UserDetailAction action = new UserDetailAction();
        action.setFriendUserId(userId);
        action.setCallBack(new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                UserDetail detail = UserDetailParser.getUserDetail(response);
                if (userId != peerUserId || detail.user == null) {
                    return true;
                }
                nameView.setText(detail.user.getNickname());
                infoView.setText(contentContainer.getString(R.string.call_match_info, detail.user.getAge(),
                        StringUtil.isEmpty(detail.user.getCity()) ? "" : detail.user.getCity()));
                if (!StringUtil.isEmpty(detail.user.getSmallUrl())) {
                    ImageLoader.getInstance().load(detail.user.getSmallUrl()).placeholder(R.drawable.call_default_avatar)
                            .error(R.drawable.call_default_avatar).into(avatarView);
                }
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                return true;
            }
        });
        action.excute();
    }

    @Override
    public void reset() {
        matchId = null;
        users = new ArrayList<>();
        peerUserId = 0;
        accepted = false;
        nameView.setText("");
        infoView.setText("");
        countdownView.setText("");
        statusView.setText("");
    }
}
