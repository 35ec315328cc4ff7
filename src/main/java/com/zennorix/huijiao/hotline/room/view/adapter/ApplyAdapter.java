/*
 * RecyclerView adapter for a list of applying users, with single selection tracked by user id
 * rather than by position. It holds no data: the count and each user come from an
 * ApplyAdapterInterface set by the host, and without one the list has no rows. Tapping a row and
 * setSelectedItem both store the user's id, rebind every row and notify the
 * OnSelectChangedListener. updateSelectedUidWhileDataSetChanged clears an id that has left the
 * list and notifies. reset clears the id without notifying.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.videoroom.user.json.BaseUser;
import com.zennorix.huijiao.support.widget.HotlineApplySexAageCity;
import com.zennorix.huijiao.utils.ImageLoader;
import com.yy.ourtimes.R;

public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ApplyViewHolder> {
    /**
     * Captures the user id at bind time, so the tap selects that user even if the host's list has
     * since shifted.
     */
    public class ItemClickListener implements View.OnClickListener {

        private int userId;

        public ItemClickListener(int userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            // Rebinding every row clears the old radio while the new one is drawn as selected.
            selectedUid = userId;
            notifyDataSetChanged();
            if (selectChangedListener != null) {
                selectChangedListener.onSelectChanged(userId);
            }
        }
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(int newValue);
    }

    private ApplyAdapterInterface adapterCallback;
    /**
     * -1 stands for no selection; availableSelectedUid and the reset paths all test against it.
     */
    private int selectedUid = -1;// 当前（用户）操作选择的id，onBindViewHolder 中根据 selectedUid 显示选中态
    private OnSelectChangedListener selectChangedListener;
    private LayoutInflater inflater;

    public ApplyAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setAdapterInterface(ApplyAdapterInterface adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_apply_user, parent, false);
        return new ApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder holder, int position) {
        // With no callback, getItemCount is also 0, so no row ever reaches this skipped bind.
        if (adapterCallback != null) {
            BaseUser user = adapterCallback.getApplyUser(position);
            holder.nameView.setText(user.getNickname());
            // Selection is recomputed from the id on every bind, so a recycled holder does not
            // carry a previous row's selected state.
            holder.radioView.setSelected(user.getUserId() == selectedUid);
            holder.sexAgeCityView.setSexAgeCity(user.getSex(), user.getAge(), user.getCityname());
            ImageLoader.loadBitmapWithSubImageView(ImageLoader.getTrueLoadUrl(user.getSmallHeadUrl(), 55.0F, 55.0F),
                    holder.avatarView, R.drawable.default_user_avatar);
            holder.itemView.setOnClickListener(new ItemClickListener(user.getUserId()));
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (adapterCallback != null) {
            size = adapterCallback.getApplyListSize();
        }
        return size;
    }

    /**
     * Takes a position but stores that user's id, so the selection follows the user if rows move
     * later. The user is fetched directly, so the position must lie within the host's list. With
     * no callback, nothing changes and no listener fires.
     */
    public void setSelectedItem(int position) {
        if (adapterCallback != null) {
            BaseUser user = adapterCallback.getApplyUser(position);
            selectedUid = user.getUserId();// 记录当前操作选择的id
            notifyDataSetChanged();
            notifySelectChanged();
        }
    }

    /**
     * reset selected
     */
    public void reset() {
        // Neither rebinds nor notifies; rows already bound keep showing the old radio until they
        // are bound again.
        selectedUid = -1;
    }

    public int getSelectedUid() {
        return selectedUid;
    }

    public boolean availableSelectedUid() {
        return selectedUid != -1;
    }

    /**
     * 选中的用户已不在列表中时，重置selectedUid
     */
    public void updateSelectedUidWhileDataSetChanged() {
        // Call after the host's list changes. For example, with 42 selected and the list now
        // holding only 7 and 9, the id becomes -1 and the listener receives -1. If 42 is still
        // present, nothing happens. The check walks the whole list.
        if (selectedUid == -1 || adapterCallback == null) {
            return;
        }
        boolean isReset = true;
        for (int i = 0; i < adapterCallback.getApplyListSize(); i++) {
            BaseUser item = adapterCallback.getApplyUser(i);
            if (item.getUserId() == selectedUid) {
                isReset = false;
                break;
            }
        }
        if (isReset) {
            selectedUid = -1;
            notifySelectChanged();
        }
    }

    /**
     * Sends the current id, so listeners receive -1 when the selection has just been cleared.
     */
    private void notifySelectChanged() {
        if (selectChangedListener != null) {
            selectChangedListener.onSelectChanged(selectedUid);
        }
    }

    public static class ApplyViewHolder extends RecyclerView.ViewHolder {
        ImageView radioView;
        ImageView avatarView;
        TextView nameView;
        HotlineApplySexAageCity sexAgeCityView;
        View lineView;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            radioView = itemView.findViewById(R.id.apply_radio);
            avatarView = itemView.findViewById(R.id.apply_user_avatar);
            nameView = itemView.findViewById(R.id.apply_user_name);
            sexAgeCityView = itemView.findViewById(R.id.apply_user_sex_age_city);
            lineView = itemView.findViewById(R.id.apply_line);
        }
    }

    /**
     * getApplyUser must return a user for every position below getApplyListSize, since bind and
     * both selection paths read it without a null check.
     */
    public interface ApplyAdapterInterface {
        BaseUser getApplyUser(int position);

        int getApplyListSize();
    }
}
