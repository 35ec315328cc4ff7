package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The row of online viewers' portraits, the viewers who gave the host the most (guest rate) first;
 * a tap on a portrait goes to the click listener.
 */
public class OnlineUserAdapter extends RecyclerView.Adapter<OnlineUserAdapter.UserHolder> {

    public interface OnUserClickListener {
        void onUserClick(UserInfo userInfo);
    }

    private static final Comparator<UserInfo> BY_GUEST_RATE = new Comparator<UserInfo>() {
        @Override
        public int compare(UserInfo a, UserInfo b) {
            return Long.compare(b.getGuestRate(), a.getGuestRate());
        }
    };

    private final Context context;
    private final List<UserInfo> users = new ArrayList<UserInfo>();
    private OnUserClickListener listener;
    private int onlineCount;

    public OnlineUserAdapter(Context context) {
        this.context = context;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * The room's viewer count, which can be larger than the viewers listed here.
     */
    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getUserCount() {
        return users.size();
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> userInfos) {
        users.clear();
        if (userInfos != null) {
            for (UserInfo user : userInfos) {
                if (user != null && indexOf(user.getUid()) < 0) {
                    users.add(user);
                }
            }
        }
        Collections.sort(users, BY_GUEST_RATE);
        notifyDataSetChanged();
    }

    /**
     * Viewers who came in are added (once), viewers who left are taken out.
     */
    public void updateUsers(List<UserInfo> enterUsers, List<UserInfo> leaveUsers) {
        if (leaveUsers != null) {
            for (UserInfo leaving : leaveUsers) {
                if (leaving == null) {
                    continue;
                }
                for (Iterator<UserInfo> it = users.iterator(); it.hasNext(); ) {
                    if (it.next().getUid() == leaving.getUid()) {
                        it.remove();
                    }
                }
            }
        }
        if (enterUsers != null) {
            for (UserInfo entering : enterUsers) {
                if (entering != null && indexOf(entering.getUid()) < 0) {
                    users.add(entering);
                }
            }
        }
        Collections.sort(users, BY_GUEST_RATE);
        notifyDataSetChanged();
    }

    /**
     * A viewer's gifts changed their total: the row is ordered again.
     */
    public void updateHotRate(long uid, long totalRate) {
        int index = indexOf(uid);
        if (index >= 0) {
            users.get(index).setGuestRate(totalRate);
            Collections.sort(users, BY_GUEST_RATE);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        users.clear();
        onlineCount = 0;
        notifyDataSetChanged();
    }

    private int indexOf(long uid) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_online_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        final UserInfo user = users.get(position);
        ImageLoader.loadAvatar(user.getHeaderUrl(), holder.portrait);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView portrait;

        UserHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.iv_portrait);
        }
    }
}
