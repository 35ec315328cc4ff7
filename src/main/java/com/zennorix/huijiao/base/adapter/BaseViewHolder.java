/*
 * Base holder that inflates its item layout from the parent's context and splits binding into
 * three steps. bind always calls bindItemView first, then runs a full bindEntity when there are no
 * payloads, or bindPayloads for a partial update.
 */
package com.zennorix.huijiao.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseViewHolder<T extends MultiTypeEntity> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int resId){
        // Inflated without attaching, since RecyclerView adds the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(resId,parent,false));
    }

    public void bind(Context context, T entity, List<Object> payloads, int position, Object... extras){
        bindItemView(itemView);
        // A null payload list is treated like an empty one, giving a full bind.
        if (payloads == null || payloads.isEmpty()){
            bindEntity(context,entity,position,extras);
        } else {
            bindPayloads(context,payloads, position,extras);
        }
    }

    protected abstract void bindItemView(View view);

    protected abstract void bindEntity(Context context, T entity, int position, Object... extras);

    protected abstract void bindPayloads(Context context, List<Object> payloads, int position, Object... extras);

}
