package com.yy.ourtimes.widget.commentview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat lines of a live room, oldest first, at most MAX_MESSAGES (the oldest go first): the
 * nickname in the message's colour, then the text. System messages (chat type 2) are in their
 * colour throughout.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    static final int MAX_MESSAGES = 100;

    private final Context context;
    private final List<CommentItem> items = new ArrayList<CommentItem>();

    /**
     * The fragment is the chat list that shows the lines.
     */
    public CommentAdapter(Context context, Fragment fragment) {
        this.context = context;
    }

    /**
     * Returns whether the line was added (a line without a message is not).
     */
    public boolean addItem(CommentItem item) {
        if (item == null || item.chatMessage == null) {
            return false;
        }
        items.add(item);
        trim();
        notifyDataSetChanged();
        return true;
    }

    public boolean addItems(List<CommentItem> newItems) {
        boolean added = false;
        for (CommentItem item : newItems) {
            if (item != null && item.chatMessage != null) {
                items.add(item);
                added = true;
            }
        }
        if (added) {
            trim();
            notifyDataSetChanged();
        }
        return added;
    }

    private void trim() {
        while (items.size() > MAX_MESSAGES) {
            items.remove(0);
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getMessageCount() {
        return items.size();
    }

    public CommentItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        holder.text.setText(format(items.get(position).chatMessage));
    }

    static CharSequence format(ChatMessage message) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String nickname = message.nickname == null ? "" : message.nickname;
        text.append(nickname).append(": ");
        text.setSpan(new ForegroundColorSpan(message.color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = text.length();
        text.append(message.message == null ? "" : message.message);
        if (message.chatType == 2) {
            text.setSpan(new ForegroundColorSpan(message.color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CommentHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_comment);
        }
    }
}
