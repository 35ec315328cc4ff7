package com.zennorix.huijiao.ui.maintabs.live.notice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * The live-start notice under the video tab's bar: the rooms of the users followed that are live,
 * then the rooms watched lately. A click on a room enters it.
 */
public class NoticePopupWindow extends PopupWindow {

    private final Activity activity;
    private final LinearLayout attentionList;
    private final LinearLayout recentList;
    private final TextView attentionEmpty;
    private final TextView recentEmpty;

    public NoticePopupWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.hj_live_notice_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View content = getContentView();
        attentionList = content.findViewById(R.id.hj_notice_attention_list);
        recentList = content.findViewById(R.id.hj_notice_recent_list);
        attentionEmpty = content.findViewById(R.id.hj_notice_attention_empty);
        recentEmpty = content.findViewById(R.id.hj_notice_recent_empty);
        setOutsideTouchable(true);
    }

    /**
     * Empties both lists before they load again.
     */
    public void resetAdapter() {
        show(attentionList, attentionEmpty, null);
        show(recentList, recentEmpty, null);
    }

    public void updateByAttentionData(List<AudioLiveItem> datas) {
        show(attentionList, attentionEmpty, datas);
    }

    public void updateByRecentWatchData(List<AudioLiveItem> datas) {
        show(recentList, recentEmpty, datas);
    }

    private void show(LinearLayout list, TextView empty, List<AudioLiveItem> datas) {
        list.removeAllViews();
        empty.setVisibility(datas == null || datas.isEmpty() ? View.VISIBLE : View.GONE);
        if (datas == null) {
            return;
        }
        for (final AudioLiveItem item : datas) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.hj_live_notice_item, list, false);
            row.setText(activity.getString(R.string.hj_live_notice_item, item.getHostNickname(), item.getTitle(),
                    item.getUserCount()));
            row.setOnClickListener(v -> {
                dismiss();
                RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.LIVE_PUSH);
                ImageDetailLauncher.skip2AudioLiveRoom(activity, item.getLiveId(), 1, LiveSrcStat.LIVE_PUSH);
            });
            list.addView(row);
        }
    }
}
