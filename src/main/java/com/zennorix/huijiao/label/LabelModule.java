package com.zennorix.huijiao.label;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.ChatTag;
import com.zennorix.huijiao.bean.LabelListBean;
import com.zennorix.huijiao.bean.LabelSetBean;
import com.zennorix.huijiao.bean.LabelStatusBean;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * Rating the other user of a call with chat labels: whether the user may (the call was long enough
 * and they did not rate them yet), the labels there are, and the popup in which one is given.
 */
public class LabelModule {

    public interface QuaryLabelListener {
        void onSuccess(LabelStatusBean result);

        void onFail(String message);
    }

    public interface GetLabelsListener {
        void onSuccess(LabelListBean labelListBean);

        void onFail(String message);
    }

    public interface OnSetLabelListener {
        void onSuccess(LabelSetBean data);

        void onFail(String message);
    }

    public interface PopupDismissListener {
        void dismiss();
    }

    private final Activity activity;
    private int userId;
    private PopupWindow labelPopup;

    public LabelModule(Activity activity) {
        this.activity = activity;
    }

    /** The user rated. */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** Whether the user may be rated after a call of callTime ms. */
    public void queryLabelStatus(final QuaryLabelListener listener, long callTime) {
        post("label/queryLabelStatus.do", new Answer() {
            @Override
            void onSuccess(JSONObject response) {
                listener.onSuccess(response.toJavaObject(LabelStatusBean.class));
            }

            @Override
            void onFail(String message) {
                listener.onFail(message);
            }
        }, "targetUserId", userId, "callTime", callTime);
    }

    /** The labels that may be given. */
    public void queryAllLabels(final GetLabelsListener listener) {
        post("label/queryAllLabels.do", new Answer() {
            @Override
            void onSuccess(JSONObject response) {
                listener.onSuccess(response.toJavaObject(LabelListBean.class));
            }

            @Override
            void onFail(String message) {
                listener.onFail(message);
            }
        });
    }

    /**
     * Shows the labels in a popup over root; a label tapped is given to the user (setListener hears
     * the answer). Closing the popup, by any way, tells dismissListener.
     *
     * @param from where the popup is shown: 1 a random call
     */
    public void showLabelPopup(View root, List<ChatTag> chatTags, final OnSetLabelListener setListener,
                               final PopupDismissListener dismissListener, final int from) {
        hideLabelPopup();
        View content = LayoutInflater.from(activity).inflate(R.layout.hj_call_label_popup, null);
        ViewGroup labels = content.findViewById(R.id.call_label_list);
        if (chatTags != null) {
            for (final ChatTag tag : chatTags) {
                TextView label = (TextView) LayoutInflater.from(activity).inflate(R.layout.hj_call_label_item, labels, false);
                label.setText(tag.getTagName());
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLabel(tag, from, setListener);
                    }
                });
                labels.addView(label);
            }
        }
        content.findViewById(R.id.call_label_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLabelPopup();
            }
        });
        labelPopup = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        labelPopup.setBackgroundDrawable(new ColorDrawable());
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                labelPopup = null;
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
            }
        });
        labelPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    public void hideLabelPopup() {
        if (labelPopup != null && labelPopup.isShowing()) {
            labelPopup.dismiss();
        }
    }

    private void setLabel(ChatTag tag, int from, final OnSetLabelListener listener) {
        post("label/setLabel.do", new Answer() {
            @Override
            void onSuccess(JSONObject response) {
                listener.onSuccess(response.toJavaObject(LabelSetBean.class));
            }

            @Override
            void onFail(String message) {
                listener.onFail(message);
            }
        }, "targetUserId", userId, "tagId", tag.getTagId(), "from", from);
    }

    private abstract static class Answer {
        abstract void onSuccess(JSONObject response);

        abstract void onFail(String message);
    }

    private void post(String path, final Answer answer, Object... params) {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin(path), null, false, false, new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                answer.onSuccess(response);
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                answer.onFail(response == null ? null : response.getString("errorMsg"));
                return true;
            }
        }, params);
    }
}
