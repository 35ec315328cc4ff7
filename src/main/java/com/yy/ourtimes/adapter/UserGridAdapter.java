package com.yy.ourtimes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.LiveModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A grid of users with raised hands: portrait and name; with actions shown (the host's waiting
 * list) each user has a link button that picks that user to link with the host.
 */
public class UserGridAdapter extends RecyclerView.Adapter<UserGridAdapter.UserHolder> {

    @InjectBean
    LiveModel liveModel;

    private final Context context;
    private final List<UserInfo> users = new ArrayList<UserInfo>();
    private boolean showActions;

    public UserGridAdapter(Context context) {
        this.context = context;
        DI.inject(this);
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    public void setData(List<UserInfo> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public List<UserInfo> getData() {
        return users;
    }

    public void removeUser(long uid) {
        for (Iterator<UserInfo> it = users.iterator(); it.hasNext(); ) {
            UserInfo user = it.next();
            if (user != null && user.getUid() == uid) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_user_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        final UserInfo user = users.get(position);
        ImageLoader.loadAvatar(user.getHeaderUrl(), holder.portrait);
        holder.nickname.setText(user.getNick());
        holder.link.setVisibility(showActions ? View.VISIBLE : View.GONE);
        holder.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveModel.selectLinkUser(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView portrait;
        final TextView nickname;
        final TextView link;

        UserHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.iv_portrait);
            nickname = itemView.findViewById(R.id.tv_nickname);
            link = itemView.findViewById(R.id.tv_link);
        }
    }
}
