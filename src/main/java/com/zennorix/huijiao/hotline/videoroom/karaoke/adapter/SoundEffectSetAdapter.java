/*
 * Lists sound-effect models in a RecyclerView and highlights one row as selected, starting from
 * the value UserInfoUtil.getSoundEffect() returns. Tapping a row reports its model and position to
 * the listener, then moves the highlight to that row. Until setConfigs supplies a list, the
 * adapter shows zero rows.
 */
package com.zennorix.huijiao.hotline.videoroom.karaoke.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.videoroom.karaoke.EffectModel;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.List;

public class SoundEffectSetAdapter extends RecyclerView.Adapter<SoundEffectSetAdapter.EffectModelHolder> {

    private ModelSetListener listener;
    private List<EffectModel> effectModels;
    /**
     * Compared with each bound position, so it is a list index rather than an id.
     */
    private int selectedIndex = UserInfoUtil.getSoundEffect();

    public SoundEffectSetAdapter(ModelSetListener listener) {
        this.listener = listener;
    }

    @Override
    public EffectModelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kz, parent, false);
        return new SoundEffectSetAdapter.EffectModelHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectModelHolder holder, final int position) {
        EffectModel model = null;
        if (effectModels != null) {
            model = effectModels.get(position);
        }

        if (model == null) {
            return;
        }

        if (selectedIndex == position) {
            holder.itemLayout.setSelected(true);
        } else {
            holder.itemLayout.setSelected(false);
        }

        holder.nameView.setText(model.getmReverbName());
        final EffectModel tmpModel = model;
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, not even reselect the row; with one,
                // the listener is told before setSelect rebinds the rows.
                if (listener != null) {
                    listener.onModelItemClick(tmpModel, position);
                    setSelect(position);
                }
            }
        });
    }

    /**
     * 设置音效选中state.
     */
    public void setSelect(int position) {
        selectedIndex = position;
        // A full refresh is used because both the old and the new selected row must be rebound to
        // flip their selected state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return effectModels == null ? 0 : effectModels.size();
    }

    /**
     * Stores the list without notifying the adapter, so callers must trigger a refresh for the new
     * rows to appear.
     */
    public void setConfigs(List<EffectModel> configs) {
        effectModels = configs;
    }

    public interface ModelSetListener {
        void onModelItemClick(EffectModel model, int index);
    }

    public class EffectModelHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private LinearLayout itemLayout;

        public EffectModelHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_effectmode_name);
            itemLayout = itemView.findViewById(R.id.ll_item_effectmode);
        }
    }
}
