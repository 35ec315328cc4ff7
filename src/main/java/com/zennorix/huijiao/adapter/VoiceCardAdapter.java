/*
 * Shows voice cards in a RecyclerView, where tapping a card plays its audio through the shared
 * AudioPlayer instance and reports the listen to the server and to an analytics event. Which card
 * is playing lives in playingPosition and playingView. A tap sets them, onBindViewHolder redraws
 * icons from them, and the player listener clears them when playback completes. When showAddItem
 * is false, position 0 becomes an add tile that forwards taps to the OnRecordClick listener.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.player.AudioPlayer;
import com.zennorix.huijiao.player.YMediaPlayerListener;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.yy.ourtimes.R;

import java.util.List;

public class VoiceCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VoiceCard> voiceCards;
    private OnRecordClick listener;
    // when false, position 0 shows the "add" item
    private boolean showAddItem;

    /**
     * -1 means no card is playing; otherwise it is the adapter position whose status icon shows
     * the playing drawable, and playingView is the ImageView last switched to that drawable, so it
     * can be reset later.
     */
    private int playingPosition = -1;
    private ImageView playingView;
    /**
     * Only onCompletion changes adapter state, resetting the position and the last icon; the other
     * callbacks do nothing here.
     */
    YMediaPlayerListener playerListener = new YMediaPlayerListener() {
        @Override
        public void onProgress(String path, boolean isAccompanyPlayer, int positionMilliSeconds, int durationMilliSeconds, int percentLoaded) {

        }

        @Override
        public void onCompletion() {
            playingPosition = -1;
            if (playingView != null) {
                playingView.setImageResource(R.drawable.a9c);
            }
        }

        @Override
        public void onError(int what, int extra) {

        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onBufferingUpdate(int percent) {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onPlayStop() {

        }
    };

    public VoiceCardAdapter(Context context, List<VoiceCard> voiceCards, boolean showAddItem) {
        this.context = context;
        this.voiceCards = voiceCards;
        this.showAddItem = showAddItem;
        // The listener is handed to the singleton player here, so completion callbacks reach this
        // adapter's state.
        AudioPlayer.getInstance().setYMediaPlayerListener(playerListener);
    }

    public VoiceCardAdapter(Context context, List<VoiceCard> voiceCards) {
        this(context, voiceCards, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (voiceCards == null) {
            return 0;
        }
        return voiceCards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with showAddItem false, position 0 is type 0 (add tile) and positions 1..n-1
        // are type 1. With it true, every position is type 1. The count stays voiceCards.size(),
        // so in add mode element 0 fills the tile's slot and is never bound as a card.
        return position == 0 && !showAddItem ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type-0 holders need no per-position binding; their click is wired once in ViewHolderAdd.
        if (getItemViewType(position) != 0) {
            final ViewHolderNormal normalHolder = (ViewHolderNormal) holder;
            TextView tagView = normalHolder.tagView;
            // An empty group name leaves the view's current text unchanged.
            if (!StringUtil.isEmpty(voiceCards.get(position).getGroupName())) {
                tagView.setText(voiceCards.get(position).getGroupName());
            }
            final ImageView statusView = normalHolder.statusView;

            // The bound position is stored in the view id so the click handler can compare this
            // view's own position with playingPosition.
            statusView.setId(position);
            // Recycled views get their icon from playingPosition, not from whatever state the view
            // last held.
            if (position == playingPosition) {
                statusView.setImageResource(R.drawable.a9b);
            } else {
                statusView.setImageResource(R.drawable.a9c);
            }
            normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any running audio is stopped first, so each tap either ends playback or
                    // switches to this card.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();
                    }
                    // Example: card 2 playing, tap card 2, its icon resets and playingPosition
                    // becomes -1, so nothing plays. Tap card 5 instead, the old icon resets, card
                    // 5 becomes playing, its URL plays and both reports are sent.
                    if (playingPosition != -1) {
                        if (playingView != null) {
                            playingView.setImageResource(R.drawable.a9c);
                        }
                        if (statusView.getId() == playingPosition){
                            playingPosition = -1;
                        }else{
                            playingPosition = statusView.getId();
                            statusView.setImageResource(R.drawable.a9b);
                            playingView = statusView;
                            //播放音频
                            AudioPlayer.getInstance().playUrl(voiceCards.get(position).getAudioUrl());

                            // Counts the event with the card's user id and card group, both
                            // converted to strings.
                            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.eK,new String[]{voiceCards.get(position).getUserId() + "",voiceCards.get(position).getCardGroup() + ""});

                            // The card id sent to the server is always 0 from this adapter.
                            reportListen(voiceCards.get(position).getUserId(), 0);

                        }
                    } else {
                        // Nothing was playing, so this card starts directly.
                        playingPosition = statusView.getId();
                        statusView.setImageResource(R.drawable.a9b);
                        playingView = statusView;
                        //播放音频
                        AudioPlayer.getInstance().playUrl(voiceCards.get(position).getAudioUrl());

                        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.eK,new String[]{voiceCards.get(position).getUserId()+"",voiceCards.get(position).getCardGroup() +""});

                        reportListen(voiceCards.get(position).getUserId(), 0);

                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType 0 inflates the add layout and any other type the card layout; neither is
        // attached to the parent, which RecyclerView does itself.
        return  viewType == 0 ? new ViewHolderAdd(LayoutInflater.from(parent.getContext()).inflate(R.layout.o5, parent, false)) : new ViewHolderNormal(LayoutInflater.from(parent.getContext()).inflate(R.layout.o6, parent, false));

    }

    public void setListener(OnRecordClick listener) {
        this.listener = listener;
    }

    /**
     * Fired when the add tile is tapped.
     */
    public interface OnRecordClick {
        void onRecord();
    }

    public class ViewHolderNormal extends RecyclerView.ViewHolder {

        private TextView tagView;
        private ImageView statusView;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_item_voice_card_tag);
            statusView = itemView.findViewById(R.id.iv_voice_card_status);
        }
    }

    public class ViewHolderAdd extends RecyclerView.ViewHolder {

        private LinearLayout addButton;


        public ViewHolderAdd(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.ll_voice_card_add);

            // listener is read at click time, so calling setListener after holders exist still
            // takes effect.
            addButton.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onRecord();
                }
            });
        }
    }



    /**
     * Posts uid and cardId as parameters to a post-login URL built by ContextUtil; success and
     * failure are only logged.
     */
    void reportListen(long uid, long cardId) {
        String url = ContextUtil.makeUrlAfterLogin("lovevoice/reportListenEvent.do");
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {

                LogUtil.i("VoiceCardAdapter","reportListenEvent: success");
                return true;
            }

            @Override
            public boolean onFail(String response) {
                LogUtil.i("VoiceCardAdapter","reportListenEvent: fail");
                return false;
            }
        }, url, null, false, "VoiceCardAdapter", Request.Priority.NORMAL, "uid", Long.valueOf(uid), "cardId", Long.valueOf(cardId));
    }

}
