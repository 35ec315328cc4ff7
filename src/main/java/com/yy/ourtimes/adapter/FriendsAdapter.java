package com.yy.ourtimes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.Contact;
import com.yy.ourtimes.entity.UserSource;

import java.util.List;

/**
 * The friends found from the phone's contacts or Weibo: each one's name and a follow button that
 * tells the follow listener.
 */
public class FriendsAdapter extends BaseListAdapter<Contact> {

    public interface FollowListener {
        void onFollowClick(Contact contact);
    }

    private final Context context;
    private final UserSource source;
    private FollowListener followListener;

    public FriendsAdapter(Context context, UserSource source) {
        this.context = context;
        this.source = source;
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public void setData(List<Contact> contacts) {
        setItems(contacts);
    }

    public void updateFollowStatus(long uid, boolean followed) {
        for (Contact contact : items) {
            if (contact.getUid() == uid) {
                contact.setHasFollowed(followed);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
        }
        final Contact contact = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(contact.getName());
        TextView followView = convertView.findViewById(R.id.tv_follow);
        followView.setText(contact.isHasFollowed() ? R.string.rank_followed : R.string.rank_follow);
        followView.setSelected(contact.isHasFollowed());
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    followListener.onFollowClick(contact);
                }
            }
        });
        return convertView;
    }
}
