package com.yy.ourtimes.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.independentlogin.LoginManager;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.RankItem;
import com.yy.ourtimes.image.ImageLoader;

import java.util.List;

/**
 * The rows of a rank list: rank, portrait, nickname, the value ranked by and a follow button that
 * tells the OnFollowClickListener (none on the user's own row).
 */
public class RankListAdapter extends BaseListAdapter<RankItem> {

    public interface OnFollowClickListener {
        void onFollowClick(RankItem item);
    }

    protected final Activity activity;
    protected final AppConstants.RankListType listType;
    private OnFollowClickListener onFollowClickListener;

    public RankListAdapter(Activity activity, AppConstants.RankListType listType) {
        this.activity = activity;
        this.listType = listType;
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.onFollowClickListener = listener;
    }

    public void setData(List<RankItem> data) {
        setItems(data);
    }

    public void onFollowed(long uid) {
        setFollowed(uid, true);
    }

    public void onUnfollowed(long uid) {
        setFollowed(uid, false);
    }

    private void setFollowed(long uid, boolean followed) {
        for (RankItem item : items) {
            if (item.getUid() == uid) {
                item.setHasFollow(followed);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Whether the rows carry a follow button.
     */
    protected boolean showFollow() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_rank_list, parent, false);
        }
        final RankItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(item.getRank()));
        ImageLoader.loadAvatar(item.getHeaderUrl(), (ImageView) convertView.findViewById(R.id.iv_avatar));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.getNick());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(String.valueOf(item.getValue()));
        TextView followView = convertView.findViewById(R.id.tv_follow);
        boolean self = item.getUid() == LoginManager.getInstance().getUid();
        followView.setVisibility(showFollow() && !self ? View.VISIBLE : View.GONE);
        followView.setText(item.isHasFollow() ? R.string.rank_followed : R.string.rank_follow);
        followView.setSelected(item.isHasFollow());
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFollowClickListener != null) {
                    onFollowClickListener.onFollowClick(item);
                }
            }
        });
        return convertView;
    }
}
