package com.zennorix.huijiao.call;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.action.UserDetailAction;
import com.zennorix.huijiao.action.UserDetailParser;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

import bilin.Push;

/**
 * The women a random call offers a man to choose from (male match mode): one at a time on a card,
 * with "another one" on the left and "call her" on the right, and a word of comfort while he
 * waits.
 */
public class MatchedMalePageController extends BasePage {

    private TextView nameView;
    private TextView comfortView;
    private final List<Push.MatchUserInfo> candidates = new ArrayList<>();
    private int index;

    public MatchedMalePageController(CallActivity activity, View view) {
        super(activity);
        setContentView(view);
    }

    @Override
    protected void initContent() {
        nameView = (TextView) findViewById(R.id.call_male_name);
        comfortView = (TextView) findViewById(R.id.call_male_comfort);
        findViewById(R.id.ll_left_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!candidates.isEmpty()) {
                    index = (index + 1) % candidates.size();
                    showCandidate();
                }
            }
        });
        findViewById(R.id.ll_right_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (candidates.isEmpty()) {
                    return;
                }
                Push.MatchUserInfo chosen = candidates.get(index);
                RandomCallActivity activity = (RandomCallActivity) contentContainer;
                activity.setSelectedUserId(chosen.getUid());
                activity.setSelectedUserSex(chosen.getSex());
                activity.onClickAccept();
            }
        });
    }

    @Override
    protected int getBackgroundResource() {
        return R.drawable.call_bg_match;
    }

    /** The women offered (the man himself left out). */
    public void setOptionalMatchingResult(List<Push.MatchUserInfo> users) {
        candidates.clear();
        for (Push.MatchUserInfo user : users) {
            if (user.getUid() != UserInfoUtil.getMyUserIdInt()) {
                candidates.add(user);
            }
        }
        index = 0;
        showCandidate();
    }

    public void setComfortWord(String comfortWord) {
        comfortView.setText(comfortWord);
    }

    private void showCandidate() {
        nameView.setText("");
        if (candidates.isEmpty()) {
            return;
        }
        final int userId = candidates.get(index).getUid();
        UserDetailAction action = new UserDetailAction();
        action.setFriendUserId(userId);
        action.setCallBack(new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                UserDetail detail = UserDetailParser.getUserDetail(response);
                if (!candidates.isEmpty() && candidates.get(index).getUid() == userId && detail.user != null) {
                    nameView.setText(detail.user.getNickname());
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
        candidates.clear();
        index = 0;
        nameView.setText("");
        comfortView.setText("");
    }
}
