/*
 * Binds a list of OnlineUser records to row views and reports row taps through
 * OnlineUserItemClickListener. The list is replaced by setData or extended by addData, and
 * getLastIndexData exposes its final element so a caller can page from it. Each bind chooses
 * between a live layout, with a sound-wave icon and viewer count, and an offline layout with a
 * last-online time, depending on whether the user's live id is positive.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.online;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.FP;
import com.zennelia.baseall.utils.MedalUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.ImageLoader;
import com.yy.ourtimes.R;

import java.util.List;

public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.OnlineUserViewHolder>{

    /**
     * May be null, which getItemCount treats as zero rows.
     */
    private List<OnlineUser> data;
    private OnlineUserItemClickListener itemClickListener;

    public interface OnlineUserItemClickListener {       //通用用户列表item点击回调
        void onItemClick(boolean isLive, int id, boolean isHotDynamic);
    }

    public OnlineAdapter(OnlineUserItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<OnlineUser> onlineUsers) {
        // Stores the given reference itself, so later addData calls add to the caller's list,
        // which must therefore support addAll.
        data = onlineUsers;
        notifyDataSetChanged();
    }

    /**
     * When nothing is held yet this falls back to a full replace; otherwise only the new range is
     * announced. Example: with 20 rows held and 10 arriving, rows 20 to 29 are reported as
     * inserted.
     */
    public void addData(List<OnlineUser> onlineUsers) {
        if (FP.empty(data)) {
            setData(onlineUsers);
        } else {
            int dataLength = data.size();
            data.addAll(onlineUsers);
            notifyItemRangeInserted(dataLength, onlineUsers.size());
        }
    }

    @Nullable
    public OnlineUser getLastIndexData() {
        OnlineUser lastData = null;

        try {
            if (!FP.empty(data)) {
                int lastIndex = data.size() - 1;
                lastData = data.get(lastIndex);
            }

        } catch (Exception e) {

        }

        return lastData;
    }

    @Override
    public OnlineUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ml, parent, false);
        return new OnlineUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnlineUserViewHolder holder, int position) {
        final OnlineUser user = data.get(position);

        MedalUtil.updateVipMedal(holder.vipMedal, user.getMemberType(), user.getMemberIcon());

        holder.nickname.setText(user.getNickname());
        // 显示在线用户所在城市
        holder.cityText.setText(user.getCity());


        ImageLoader.loadImageWithUrl(user.getSmallProfileImgUrl(), holder.avatar, false);

        // 官方用户需显示官方标识
        if (UserInfoUtil.isUserFromOffical(user.getUserId())) {
            ErrorHandler.setOfficalMark(holder.ageContainer, holder.genderIcon, holder.ageText);
        } else {
            ErrorHandler.setAgeTextViewBackgroundByAge(user.getSex(), user.getAge(),
                    holder.ageText, holder.ageContainer, holder.genderIcon);
        }

        // A missing or empty signature is replaced by a fixed line of text.
        if (!FP.empty(user.getSign())) {
            holder.signature.setText(user.getSign());
        } else {
            holder.signature.setText("总有一天你会遇见一个阳光灿烂的人!");
        }

        // The voice-card row stays hidden unless a voice card with a non-empty description exists;
        // both branches set visibility because a recycled holder keeps the previous row's state.
        if (user.getVoiceCard() != null
                && !FP.empty(user.getVoiceCard().getDesc())) {
            holder.voiceCardLayout.setVisibility(View.VISIBLE);
            holder.voiceCardText.setText(user.getVoiceCard().getDesc());
        } else {
            holder.voiceCardLayout.setVisibility(View.GONE);
        }

        // A positive live id means the user is broadcasting now; zero or a negative value means
        // offline.
        boolean isLive = user.getLiveId() > 0;
        if (isLive) {
            holder.liveTimeText.setVisibility(View.GONE);
            holder.soundWave.setVisibility(View.VISIBLE);

            int viewUserCount = user.getViewUserCount();

            // A viewer count of zero hides the counter instead of showing 0.
            if (viewUserCount > 0) {
                holder.liveViewerCountText.setText(String.valueOf(viewUserCount));
                holder.liveViewerCountText.setVisibility(View.VISIBLE);
            } else {
                holder.liveViewerCountText.setVisibility(View.GONE);
            }
        } else {
            holder.soundWave.setVisibility(View.GONE);
            holder.liveViewerCountText.setVisibility(View.GONE);

            // The timestamp string is parsed as a long; an empty string or a value of zero or less
            // hides the time text.
            String timestampStr = user.getTimestamp();
            if (FP.empty(timestampStr)) {
                holder.liveTimeText.setVisibility(View.GONE);
            } else {
                long lastOnlineTime = Long.parseLong(timestampStr);
                if (lastOnlineTime > 0) {
                    // For the current user, the time shown comes from the current clock rather
                    // than the stored timestamp.
                    if (user.getUserId() == UserInfoUtil.getMyUserIdInt()) {
                        holder.liveTimeText.setText(ErrorHandler.dealTimerhome(System.currentTimeMillis()));
                    } else {
                        holder.liveTimeText.setText(ErrorHandler.dealTimerhome(lastOnlineTime));
                    }

                    holder.liveTimeText.setVisibility(View.VISIBLE);
                } else {
                    holder.liveTimeText.setVisibility(View.GONE);
                }
            }
        }

        // The handler captures isLive and user from this bind, and a tap does nothing when the
        // network check fails or no listener was given. It sends the live id for live users and
        // the user id otherwise, and its last argument is true when the show type equals 2.
        holder.rootView.setOnClickListener(v -> {
            if (ContextUtil.checkNetworkConnection(true)) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(isLive,
                            isLive ? user.getLiveId() : user.getUserId(),
                            user.getShowType() == 2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return FP.empty(data) ? 0 : data.size();
    }

    /**
     * Looks up each row's child views once when the holder is created, so every bind reuses them.
     */
    public class OnlineUserViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView vipMedal;
        private ImageView avatar;
        private TextView nickname;
        private TextView signature;
        private View ageContainer;
        private ImageView genderIcon;
        private TextView ageText;
        private TextView cityText;

        private ImageView soundWave;
        private TextView liveTimeText, liveViewerCountText;
        private LinearLayout voiceCardLayout;
        private TextView voiceCardText;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            vipMedal = itemView.findViewById(R.id.vip_medal);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            signature = itemView.findViewById(R.id.tv_signature);
            ageContainer = itemView.findViewById(R.id.ageContainer);
            genderIcon = itemView.findViewById(R.id.ivGenderIcon);
            ageText = itemView.findViewById(R.id.tvAge);
            cityText = itemView.findViewById(R.id.tv_city);

            soundWave = itemView.findViewById(R.id.iv_live_sound_wave);
            liveTimeText = itemView.findViewById(R.id.tv_live_time);
            liveViewerCountText = itemView.findViewById(R.id.tv_live_viewuser_count);

            voiceCardLayout = itemView.findViewById(R.id.ll_voice_card);
            voiceCardText = itemView.findViewById(R.id.voice_card_text);
        }
    }

}
