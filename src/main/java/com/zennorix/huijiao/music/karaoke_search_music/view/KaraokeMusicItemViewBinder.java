/*
 * Binds one karaoke song entry into a list row. It shows the name, artist and uploader, the
 * package size in megabytes and the duration as mm:ss, and it sets the label, selected look and
 * clickability of the order button from the item's state. The generic ItemViewBinder overrides
 * cast their arguments and pass them to the typed createViewHolder and onBindViewHolder. A tap
 * goes to the callback's clickMusic only when the row is clickable and the tap is not a fast
 * double click. A long press goes to deleteMusic. With a null callback, taps are ignored and long
 * presses are not consumed.
 */
package com.zennorix.huijiao.music.karaoke_search_music.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.music.karaoke_search_music.model.KaraokeMusicItem;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.StringUtil;
import com.yy.ourtimes.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 在线音乐点歌的ViewBinder
 */
public class KaraokeMusicItemViewBinder extends ItemViewBinder {

    /**
     * Set once in the constructor and may be null; both listeners check it before each use.
     */
    private KaraokeSongItemCallback callback;

    @Override
    @NonNull
    protected KaraokeMusicItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The holder must come from createViewHolder and the item must be a KaraokeMusicItem, or
        // the casts throw ClassCastException.
        onBindViewHolder((ViewHolder) holder, (KaraokeMusicItem) item);
    }

    public interface KaraokeSongItemCallback {
        void clickMusic(KaraokeMusicItem song);
        void deleteMusic(KaraokeMusicItem song);
    }

    public KaraokeMusicItemViewBinder(KaraokeSongItemCallback callback) {
        super();
        this.callback = callback;
    }



    @NonNull
    protected KaraokeMusicItemViewBinder.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.lp, parent, false);
        return new KaraokeMusicItemViewBinder.ViewHolder(view);
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final KaraokeMusicItem music) {

        //名字显示
        holder.nameText.setText(music.getName());
        //歌手名显示
        holder.singerText.setText(music.getArtist());
        //上传者显示
        holder.uploaderText.setText(String.format("上传者:%s",music.getUploadBy()));
        //包大小显示
        if(StringUtil.isNotEmpty(music.getPkgLen())) {
            // The package length is parsed as a whole number of bytes and divided by 1048576, so
            // "5242880" becomes 5.0 and shows as "5.0M". Text that is not an integer makes
            // Integer.valueOf throw NumberFormatException.
            double pkgLen = (double) Integer.valueOf(music.getPkgLen()) / (1024 * 1024);
            holder.sizeText.setText(String.format("%.1fM",pkgLen));
        } else {
            holder.sizeText.setText("未知大小");
        }
        //时长显示
        if(StringUtil.isNotEmpty(music.getDuration())) {
            // Duration is whole seconds, for example 125 gives minute 2 and second 5, shown as
            // "02:05"; 45 gives "00:45"; 754 gives "12:34".
            int duration_second = Integer.valueOf(music.getDuration());
            int minute = duration_second / 60;
            int second = duration_second - minute * 60;
            String secondString = second < 10 ? "0" + second : String.valueOf(second);

            String durationString = "";
            if(minute >= 10) {
                durationString = minute + ":" + secondString;
            } else if(minute > 0){
                durationString = "0" + minute + ":" + secondString;
            } else {
                durationString = "00:" + secondString;
            }
            holder.durationText.setText(durationString);
        } else {
            holder.durationText.setText("未知时长");
        }

        //根据状态显示点歌按钮
        final boolean clickable;
        // State 1 shows download progress and cannot be tapped. State 2 shows "已点" when the item
        // is selected and "点歌" otherwise. States -1 and 0 show "点歌". Any other state leaves the
        // button text and selection as the recycled holder last had them and blocks taps.
        switch (music.getState()) {
            case 1: //显示进度
                double process = music.getProgress();
                holder.clickSongText.setSelected(true);
                // The cast truncates the progress, so 42.9 shows as "42%".
                holder.clickSongText.setText((int) process + "%");
                clickable = false;
                break;
            case 2:{
                if(music.isSelected()){
                    holder.clickSongText.setSelected(true);
                    holder.clickSongText.setText("已点");
                    clickable = false;
                } else {
                    holder.clickSongText.setSelected(false);
                    holder.clickSongText.setText("点歌");
                    clickable = true;
                }
                break; }
            case -1:
                holder.clickSongText.setSelected(false);
                holder.clickSongText.setText("点歌");
                clickable = true;
                break;
            case 0:
                holder.clickSongText.setSelected(false);
                holder.clickSongText.setText("点歌");
                clickable = true;
                break;
            default:
                clickable = false;
                break;
        }

        // Both listeners are replaced on every bind, so a recycled holder never acts on the item
        // it showed before. Each click uses the clickable value fixed for this bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    if(clickable && !ErrorHandler.isFastDoubleClick()) {
                        callback.clickMusic(music);
                    }
                }
            }
        });

        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(callback != null) {
                    callback.deleteMusic(music);
                    // Returning true consumes the long press, so no normal click is delivered
                    // after it.
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView singerText;
        private TextView sizeText;
        private TextView durationText;
        private TextView uploaderText;
        private TextView clickSongText;
        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = itemView.findViewById(R.id.tv_music_name);
            singerText = itemView.findViewById(R.id.tv_music_singer);
            sizeText = itemView.findViewById(R.id.tv_music_size);
            durationText = itemView.findViewById(R.id.tv_music_duration);
            uploaderText = itemView.findViewById(R.id.tv_music_uploader);
            clickSongText = itemView.findViewById(R.id.tv_click_song);
        }
    }
}
