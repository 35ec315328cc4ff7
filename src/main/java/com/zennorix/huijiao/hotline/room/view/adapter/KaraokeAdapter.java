/*
 * RecyclerView adapter that draws the karaoke song queue and chooses which action buttons each row
 * shows from the viewer's role and the song's status. The host sets the role with setMyRole and
 * the list with setKaraokeSongs. Each bind fills the order label, song name and singer, then sets
 * the visibility of the start, pause, stop, top and delete buttons. Every button passes the song,
 * an operation code and a UIClickCallBack to the OnSongItemClickListener, which does the actual
 * work: start is 1, pause 2, delete 3, top 4 and stop 5.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bilin.Push;

import com.zennelia.baseall.utils.FP;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.yy.ourtimes.R;

import java.util.LinkedList;
import java.util.List;

public class KaraokeAdapter extends RecyclerView.Adapter<KaraokeAdapter.KaraokeViewHolder> {

    /**
     * Replaced by setKaraokeSongs with the caller's own list object. Bind checks for null before
     * reading it.
     */
    private List<Push.KaraokeSongInfo> songs = new LinkedList<>();
    private OnSongItemClickListener itemClickListener;
    /**
     * Role codes read by bind: 1 is an ordinary listener, 2 a user on the mic, 3 the room owner.
     * For any other value, no visibility branch runs.
     */
    private int myRole;
    private Context context;

    public KaraokeAdapter(OnSongItemClickListener itemClickListener, Context context) {
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    public void setMyRole(int role) {
        myRole = role;
    }

    /**
     * Stores the list by reference and marks every row for rebinding. If the role changed as well,
     * set it first, since bind reads myRole.
     */
    public void setKaraokeSongs(List<Push.KaraokeSongInfo> songInfoList) {
        songs = songInfoList;
        notifyDataSetChanged();
    }

    @Override
    public KaraokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_karaoke_song, parent, false);
        KaraokeViewHolder vh = new KaraokeViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return FP.empty(songs) ? 0 : songs.size();
    }

    @Override
    public void onBindViewHolder(KaraokeViewHolder holder, final int position) {

        if (songs == null) {
            return;
        }
        // Bind returns early for a null entry, leaving whatever the recycled holder last showed.
        final Push.KaraokeSongInfo songInfo = songs.get(position);
        if (songInfo == null) {
            return;
        }
        // 设置序号
        if (position == 0) {
            // Row 0 is the head of the queue and gets the "current" label in its own colour. Later
            // rows show position + 1; for example, position 2 reads "3".
            holder.orderNumView.setText(R.string.dialog_item_karaoke_current);
            holder.orderNumView.setTextColor(context.getResources().getColor(R.color.karaoke_current_order_text));
        } else {
            holder.orderNumView.setText((position + 1) + "");
            holder.orderNumView.setTextColor(context.getResources().getColor(R.color.karaoke_order_text));
        }

        // 设置歌曲名
        holder.songNameView.setText(songInfo.getSongName());

        // 设置演唱者昵称
        Push.UserInfo singerInfo = songInfo.getUserinfo();
        if (singerInfo != null) {
            // A null nick yields an empty line instead of the formatted template, which would
            // otherwise show the word "null".
            holder.singerView.setText(singerInfo.getNick() == null ? "" : String.format(context.getString(R.string.dialog_item_karaoke_singer), singerInfo.getNick()));
        } else {
            holder.singerView.setText("");
        }

        // 根据自己的角色和歌曲状态，设置按钮的可见性。。。房主分三种状态
        int status = songInfo.getStatusValue();
        // Holders are recycled, so each covered case sets all five buttons. In cases 2 and 3, only
        // statuses 0, 1 and 2 are handled; for other statuses, the buttons keep the visibility the
        // holder last had.
        switch (myRole) {
            case 1:// 非房主非上麦用户
                // 都不显示
                holder.startButton.setVisibility(View.GONE);
                holder.pauseButton.setVisibility(View.GONE);
                holder.stopButton.setVisibility(View.GONE);
                holder.topButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                break;
            case 2:// 上麦用户
                // A song with no singer info counts as someone else's, so an on-mic user sees no
                // buttons on it.
                if (singerInfo == null || singerInfo.getUserid() != UserInfoUtil.getMyUserIdInt()) {
                    // 当前歌曲演唱者不是自己
                    holder.startButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.GONE);
                    holder.stopButton.setVisibility(View.GONE);
                    holder.topButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    // 歌曲开始演唱者是自己
                    holder.topButton.setVisibility(View.GONE);
                    // An on-mic user never gets top, only actions on their own song. Status 0
                    // offers delete only; 2 offers start and stop; 1 offers pause and stop.
                    if (status == 0) {
                        // 准备中，只能删除
                        holder.startButton.setVisibility(View.GONE);
                        holder.pauseButton.setVisibility(View.GONE);
                        holder.stopButton.setVisibility(View.GONE);
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    } else if (status == 2) {
                        // 暂停时，可以开始播放，不能暂停，可以结束
                        holder.startButton.setVisibility(View.VISIBLE);
                        holder.pauseButton.setVisibility(View.GONE);
                        holder.stopButton.setVisibility(View.VISIBLE);
                        holder.deleteButton.setVisibility(View.GONE);
                    } else if (status == 1) {
                        // 演唱中，可以结束，不能删除
                        holder.startButton.setVisibility(View.GONE);
                        holder.pauseButton.setVisibility(View.VISIBLE);
                        holder.stopButton.setVisibility(View.VISIBLE);
                        holder.deleteButton.setVisibility(View.GONE);
                    }
                }
                break;
            // For the owner, a waiting song (status 0) at row 0 shows start and delete, while a
            // waiting song lower down shows top and delete instead. For example, a waiting song in
            // row 3 can be moved up but not started. Paused and singing songs get the same buttons
            // as the singer's own.
            case 3:// 房主

                // 已点/暂停 播放 删除
                // 演唱中，播放 只能暂停和结束，不能删除
                // 暂停中，可以播放 不能暂停，可以结束
                if (status == 0) {
                    // 准备中，播放置顶删除，不需要暂停和停止
                    if (position == 0) {
                        holder.startButton.setVisibility(View.VISIBLE);
                        holder.topButton.setVisibility(View.GONE);
                    } else {
                        holder.startButton.setVisibility(View.GONE);
                        holder.topButton.setVisibility(View.VISIBLE);
                    }
                    holder.pauseButton.setVisibility(View.GONE);
                    holder.stopButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                } else if (status == 2) {
                    // 暂停中，可以播放 不能暂停，可以结束
                    holder.startButton.setVisibility(View.VISIBLE);
                    holder.pauseButton.setVisibility(View.GONE);
                    holder.stopButton.setVisibility(View.VISIBLE);
                    holder.topButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                } else if (status == 1) {
                    // 演唱中，可以结束，不能删除
                    holder.startButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    holder.stopButton.setVisibility(View.VISIBLE);
                    holder.topButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                }
                break;
        }

        // 播放
        holder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 响应点击事件
                if (itemClickListener != null) {
                    // Listeners are reassigned on every bind and capture this bind's songInfo, so
                    // a recycled holder acts on its current song. Code 1 asks the host to start
                    // it, and the host reports back through the UIClickCallBack.
                    itemClickListener.onItemClick(songInfo, 1, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (position == 0) {
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {

                        }
                    });
                }
            }
        });

        // 暂停
        holder.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 响应点击事件
                if (itemClickListener != null) {
                    // Code 2 asks the host to pause this song.
                    itemClickListener.onItemClick(songInfo, 2, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {

                        }
                    });
                }
            }
        });

        // 停止
        holder.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 响应点击事件
                if (itemClickListener != null) {
                    // Code 5 asks the host to stop this song.
                    itemClickListener.onItemClick(songInfo, 5, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {

                        }
                    });
                }
            }
        });

        // 置顶
        holder.topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 响应点击事件
                if (itemClickListener != null) {
                    // Code 4 asks the host to move this song to the top.
                    itemClickListener.onItemClick(songInfo, 4, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {

                        }
                    });
                }
            }
        });

        // 删除
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 响应点击事件
                if (itemClickListener != null) {
                    // Code 3 asks the host to delete this song.
                    itemClickListener.onItemClick(songInfo, 3, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            TaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {

                        }
                    });
                }
            }
        });
    }

    /**
     * KaraokePanelDialog implements this by forwarding every call unchanged to its own host
     * callback.
     */
    public interface OnSongItemClickListener {
        void onItemClick(Push.KaraokeSongInfo karaokeSongInfo, int oper, UIClickCallBack uiClickCallBack);
    }

    /**
     * Looks up the title, singer and five button views once per inflated row, so bind only sets
     * their content and visibility.
     */
    public class KaraokeViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNumView;
        private TextView songNameView;
        private TextView singerView;
        private ImageView startButton;
        private ImageView pauseButton;
        private ImageView deleteButton;
        private ImageView topButton;
        private ImageView stopButton;

        public KaraokeViewHolder(View itemView) {
            super(itemView);
            orderNumView = itemView.findViewById(R.id.tv_item_karaoke_dialog_ordernum);
            songNameView = itemView.findViewById(R.id.tv_karaokedialog_songname);
            singerView = itemView.findViewById(R.id.tv_karaokedialog_singer);
            startButton = itemView.findViewById(R.id.btn_item_karaokedialog_start);
            pauseButton = itemView.findViewById(R.id.btn_item_karaokedialog_pause);
            deleteButton = itemView.findViewById(R.id.btn_item_karaokedialog_delete);
            topButton = itemView.findViewById(R.id.btn_item_karaokedialog_top);
            stopButton = itemView.findViewById(R.id.btn_item_karaokedialog_stop);
        }

    }
}
