package com.zennorix.huijiao.hotline.room.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.room.bean.ExpressionInfo;
import com.zennorix.huijiao.utils.ImageLoader;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of expressions: icon and name each; a tap goes to the listener.
 */
public class ExpressionAdapter extends RecyclerView.Adapter<ExpressionAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ExpressionInfo expressionInfo, int position);
    }

    private final LayoutInflater inflater;
    private List<ExpressionInfo> expList = new ArrayList<>();
    private OnItemClickListener listener;

    public ExpressionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setExpList(List<ExpressionInfo> expList) {
        this.expList = expList == null ? new ArrayList<>() : expList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_room_expression, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final ExpressionInfo info = expList.get(position);
        holder.name.setText(info.getEmotionConfig().getName());
        ImageLoader.loadImageWithUrl(info.getEmotionConfig().getIconUrl(), holder.icon, false);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(info, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return expList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.expression_icon);
            name = itemView.findViewById(R.id.expression_name);
        }
    }
}
