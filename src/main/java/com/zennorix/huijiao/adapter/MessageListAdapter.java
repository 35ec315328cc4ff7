package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.bean.RandomCallRecord;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.utils.StringUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list of conversations (here the random calls): the other user's picture and name,
 * when and how long. An empty list shows the "no messages" picture instead of the list.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private List<?> messages;
    private final ListView listView;
    private final ImageView noMessageView;

    public MessageListAdapter(Context context, List<?> messages, ListView listView, ImageView noMessageView) {
        this.context = context;
        this.messages = messages == null ? new ArrayList<>() : messages;
        this.listView = listView;
        this.noMessageView = noMessageView;
    }

    public List<?> getMessages() {
        return messages;
    }

    public void setMessages(List<?> messages) {
        this.messages = messages == null ? new ArrayList<>() : messages;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        boolean empty = messages.isEmpty();
        noMessageView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.hj_call_record_item, parent, false);
        ImageView avatar = row.findViewById(R.id.call_record_avatar);
        TextView name = row.findViewById(R.id.call_record_name);
        TextView time = row.findViewById(R.id.call_record_time);
        TextView length = row.findViewById(R.id.call_record_length);
        Object message = messages.get(position);
        if (message instanceof RandomCallRecord) {
            RandomCallRecord record = (RandomCallRecord) message;
            User user = UserManager.getInstance().getUser(record.getTargetUserId());
            name.setText(user != null && !StringUtil.isEmpty(user.getNickname()) ? user.getNickname()
                    : context.getString(R.string.call_record_user, record.getTargetUserId()));
            time.setText(DateFormat.format("MM-dd HH:mm", record.getBeginTime()));
            length.setText(StringUtil.isEmpty(record.getCallTime()) ? ""
                    : context.getString(R.string.call_record_length, record.getCallTime()));
            if (user != null && !StringUtil.isEmpty(user.getSmallUrl())) {
                ImageLoader.getInstance().load(user.getSmallUrl()).placeholder(R.drawable.call_default_avatar)
                        .error(R.drawable.call_default_avatar).into(avatar);
            } else {
                avatar.setImageResource(R.drawable.call_default_avatar);
            }
        }
        return row;
    }
}
