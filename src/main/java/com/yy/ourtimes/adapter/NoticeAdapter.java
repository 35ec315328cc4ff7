package com.yy.ourtimes.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.entity.notification.NoticeMsg;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.widget.LmjPortrait;

import java.util.ArrayList;
import java.util.List;

/**
 * The system notices of the notification page: the portrait and name of the user a notice is about
 * and its text; a tap on a notice that names a live show opens that show.
 */
public class NoticeAdapter extends BaseRecyclerAdapter<NoticeMsg> {

    private final Context context;

    public NoticeAdapter(Context context) {
        this.context = context;
        setItemListener(new OnItemClickListener<NoticeMsg>() {
            @Override
            public void onItemClick(int position, NoticeMsg notice) {
                if (notice != null && !StringUtils2.isEmpty(notice.lid)) {
                    WatchLiveActivity.start(NoticeAdapter.this.context,
                            WatchLiveInfo.systemNotificationToWatchLiveInfo(notice),
                            LiveStatHelper.WatchLiveFrom.SYSTEM_NOTICE);
                }
            }
        });
    }

    public void setData(List<NoticeMsg> notices) {
        setItems(notices == null ? new ArrayList<NoticeMsg>() : new ArrayList<NoticeMsg>(notices));
    }

    public void appendData(List<NoticeMsg> notices) {
        if (notices != null && !notices.isEmpty()) {
            items.addAll(notices);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(getItem(position));
    }

    private class NoticeViewHolder extends BaseViewHolder {
        private final LmjPortrait portrait;
        private final TextView nick;
        private final TextView content;

        NoticeViewHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.iv_notice_portrait);
            nick = itemView.findViewById(R.id.tv_notice_nick);
            content = itemView.findViewById(R.id.tv_notice_content);
        }

        @Override
        public void bind(NoticeMsg notice) {
            portrait.setImageResources(context instanceof Activity ? (Activity) context : null, notice.idolUid,
                    notice.idolHeaderUrl, notice.idolVerified);
            nick.setText(notice.idolNick);
            content.setText(notice.content);
        }
    }
}
