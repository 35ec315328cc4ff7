package com.yy.ourtimes.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.ourtimes.R;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.dialog.OptionDialog;
import com.yy.ourtimes.entity.FollowInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.statistics.CommonStatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The users of a fans or follow list: portrait, nickname, signature and a follow button. Following
 * goes to the server at once; unfollowing asks first with an option (value 10006, the user's uid
 * as itemId) that the screen, an OptionListener, carries out.
 */
public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.ViewHolder> {

    public static final int OPTION_CANCEL_FOLLOW = 10006;

    private final Context context;
    private final CommonStatHelper.FollowFrom from;
    private final List<FollowInfo> data = new ArrayList<FollowInfo>();

    public FollowListAdapter(Context context, CommonStatHelper.FollowFrom from) {
        this.context = context;
        this.from = from;
    }

    public void setData(List<FollowInfo> list) {
        // the screen may hand back the very list shown, so it is copied first
        List<FollowInfo> copy = list == null ? Collections.<FollowInfo>emptyList() : new ArrayList<FollowInfo>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public void addData(List<FollowInfo> list) {
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public FollowInfo getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int getDataSize() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follow_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FollowInfo user = data.get(position);
        ImageLoader.loadAvatar(user.getHeaderUrl(), holder.avatarView);
        holder.nickView.setText(user.getNick());
        holder.signatureView.setText(user.getSignature());
        boolean self = user.getUid() == LoginManager.getInstance().getUid();
        holder.followView.setVisibility(self ? View.GONE : View.VISIBLE);
        holder.followView.setText(user.isHasFollowed() ? R.string.listcommon_followed : R.string.follow);
        holder.followView.setSelected(user.isHasFollowed());
        holder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick(user);
            }
        });
    }

    private void onFollowClick(FollowInfo user) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (user.isHasFollowed()) {
            OptionDialog.Option option = new OptionDialog.Option(OPTION_CANCEL_FOLLOW,
                    context.getString(R.string.unfollow_confirm));
            option.itemId = user.getUid();
            new OptionDialog.Builder().setOptions(Collections.singletonList(option)).build().showInActivity(activity);
        } else {
            LoadingDialog.showForActivity(activity, context.getString(R.string.rank_following));
            DI.getBean(UserModel.class).follow(user.getUid(), activity.hashCode(), from);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nickView;
        final TextView signatureView;
        final TextView followView;

        ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nickView = itemView.findViewById(R.id.tv_nickname);
            signatureView = itemView.findViewById(R.id.tv_signature);
            followView = itemView.findViewById(R.id.tv_follow);
        }
    }
}
