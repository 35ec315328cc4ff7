/*
 * Drives a karaoke panel that shows exactly one of three layouts: no song, listener or singer.
 * Callbacks that carry a song post refreshSong to the main thread. refreshSong picks the layout by
 * comparing the singer's user id with the current user, writes a status title and loads the
 * avatar. While the current user is singing and the status is SINGING, a timer polls
 * KaraokeManager for the two current lyric lines and posts them to the labels when they change.
 * The no-song, PREPARE and listener states stop and discard that timer. Button taps go to a
 * KaraokePanelClickListener, and release stops the timer.
 */
package com.zennorix.huijiao.hotline.videoroom.karaoke;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bilin.Push;

import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.ui.widget.MarqueeTextView;
import com.zennorix.huijiao.utils.ImageLoader;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.yy.ourtimes.R;

import java.util.List;

public class KaraokePanelImpl implements IKaraokeView {

    private MarqueeTextView lyricLine1View;
    private TextView lyricLine2View;
    private TextView chooseSongView;
    private TextView chooseSongView2;
    private Push.KaraokeSongInfo currentSong;
    private SimpleTimer lyricTimer;
    private TextView originalSingView;
    private TextView soundEffectView;
    /**
     * True means the original vocal track, the opposite of KaraokeManager's instrumental flag;
     * each singer refresh re-reads it from there.
     */
    private boolean isOriginal;

    private LinearLayout singerLayout;
    private LinearLayout listenerLayout;
    private LinearLayout noSongLayout;
    /**
     * Last lyric lines shown. They are compared by time to skip repeat updates, and are written
     * from the timer's run(), not from a posted Runnable.
     */
    private LyricParser.LyricLine upperLyric;
    private LyricParser.LyricLine lowerLyric;

    private View rootView;

    private KaraokePanelClickListener clickListener;

    interface KaraokePanelClickListener {
        void onChooseSong();

        void onSwitchOrignalSing(boolean original);

        void onClickSoundEffect();
    }

    public KaraokePanelImpl(View rootView) {
        this.rootView = rootView;
        noSongLayout = rootView.findViewById(R.id.ll_no_song);
        listenerLayout = rootView.findViewById(R.id.ll_listener);
        singerLayout = rootView.findViewById(R.id.ll_singer);
        // LL SINGER
        lyricLine1View = singerLayout.findViewById(R.id.song_lyric1);
        lyricLine2View = singerLayout.findViewById(R.id.song_lyric2);

        originalSingView = singerLayout.findViewById(R.id.tv_orignal_sing);
        // Must follow finding the view; the next singer refresh overwrites this value again.
        isOriginal = !KaraokeManager.getInstance().isInstrumental();
        originalSingView.setSelected(isOriginal);

        originalSingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped locally before the listener is told. A later refresh resets it from
                // isInstrumental, so the change lasts only if the listener applies it in
                // KaraokeManager.
                isOriginal = !isOriginal;
                originalSingView.setSelected(isOriginal);
                if (clickListener != null) {
                    clickListener.onSwitchOrignalSing(isOriginal);
                }
            }
        });

        soundEffectView = singerLayout.findViewById(R.id.tv_sound_effect);
        soundEffectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickSoundEffect();
                }
            }
        });

        // Two choose buttons: this one lives in the no-song layout, and chooseSongView2 is shown
        // whenever a song exists.
        chooseSongView = noSongLayout.findViewById(R.id.choose_song);
        chooseSongView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onChooseSong();
                }
            }
        });

        chooseSongView2 = rootView.findViewById(R.id.choose_song2);
        chooseSongView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onChooseSong();
                }
            }
        });

        // Starts in the no-song state; this must come after every view is looked up, because
        // refreshSong touches them all.
        refreshSong(null);

        // An empty handler consumes taps on the panel background.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击事件
            }
        });

    }

    public void release() {
        stopTimer();
    }

    public void setKaraokePanelClickListener(KaraokePanelClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Main-thread only; every caller in this class posts here. A null song selects the no-song
     * layout, and the chooseSongView guard skips all work if that view was not found.
     */
    private void refreshSong(Push.KaraokeSongInfo currentSong) {
        String title = "";
        String name = "";
        String avatarUrl = "";
        RoundedImageView avatarView = null;
        this.currentSong = currentSong;
        if (chooseSongView != null) {
            if (this.currentSong == null) {
                noSongLayout.setVisibility(View.VISIBLE);
                listenerLayout.setVisibility(View.GONE);
                singerLayout.setVisibility(View.GONE);
                chooseSongView2.setVisibility(View.GONE);
                stopTimer();
            } else {
                Push.UserInfo userInfo = this.currentSong.getUserinfo();
                avatarUrl = userInfo.getAvatarurl();
                Push.KaraokeSongInfo.SONGSTATUS songstatus = this.currentSong.getStatus();
                String songName = this.currentSong.getSongName();
                if (userInfo.getUserid() == UserInfoUtil.getMyUserIdInt()) {//我在唱
                    noSongLayout.setVisibility(View.GONE);
                    listenerLayout.setVisibility(View.GONE);
                    singerLayout.setVisibility(View.VISIBLE);
                    chooseSongView2.setVisibility(View.VISIBLE);
                    KaraokeManager instance = KaraokeManager.getInstance();
                    // PREPARE stops the timer and shows a hint. SINGING starts or keeps the timer.
                    // PAUSE leaves any running timer going. Other statuses use an empty title, so
                    // only the song name shows.
                    switch (songstatus) {
                        case PREPARE://准备
                            title = "即将演唱：";
                            avatarView = singerLayout.findViewById(R.id.singerHead1);
                            name = title + songName;
                            this.stopTimer();
                            lyricLine1View.setText("等待房主放歌，用耳麦唱歌可以避免回音");
                            lyricLine2View.setText("");
                            break;
                        case PAUSE://暂停
                            title = "暂停演唱：";
                            avatarView = singerLayout.findViewById(R.id.singerHead1);
                            name = title + songName;
                            break;
                        case SINGING://演唱
                            title = "正在演唱：";
                            avatarView = singerLayout.findViewById(R.id.singerHead1);
                            name = title + songName;
                            startLyricTimer();
                            break;
                        default:
                            avatarView = singerLayout.findViewById(R.id.singerHead1);
                            name = title + songName;
                            break;
                    }
                    TextView songNameTxt = singerLayout.findViewById(R.id.song_name);
                    songNameTxt.setText(name);
                    // 只有暂停或演唱时才显示原唱切换
                    if (KaraokeManager.getInstance().isBothExist()
                            && (songstatus == Push.KaraokeSongInfo.SONGSTATUS.PAUSE || songstatus == Push.KaraokeSongInfo.SONGSTATUS.SINGING)) {
                        originalSingView.setVisibility(View.VISIBLE);
                    } else {
                        originalSingView.setVisibility(View.INVISIBLE);
                    }
                    isOriginal = instance.isInstrumental() ? false : true;
                    originalSingView.setSelected(isOriginal);
                } else {//我在听歌
                    noSongLayout.setVisibility(View.GONE);
                    listenerLayout.setVisibility(View.VISIBLE);
                    singerLayout.setVisibility(View.GONE);
                    chooseSongView2.setVisibility(View.VISIBLE);
                    switch (songstatus) {
                        case PREPARE://准备
                            title = "即将演唱：";
                            avatarView = listenerLayout.findViewById(R.id.singerHead0);
                            break;
                        case PAUSE://暂停
                            title = "暂停演唱：";
                            avatarView = listenerLayout.findViewById(R.id.singerHead0);
                            break;
                        case SINGING://演唱
                            title = "正在演唱：";
                            avatarView = listenerLayout.findViewById(R.id.singerHead0);
                            break;
                        default:
                            avatarView = listenerLayout.findViewById(R.id.singerHead0);
                            break;
                    }
                    TextView songNameTxt = listenerLayout.findViewById(R.id.tv_listener_song_name);
                    name = title + songName;
                    SpannableString spannableString = new SpannableString(name);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(255, 0, 0));
                    // Colours only the song name: title "正在演唱：" has length 5, so red starts at
                    // index 5. With an empty title, the whole text is red.
                    spannableString.setSpan(colorSpan, title.length(), name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    songNameTxt.setText(spannableString);
                    stopTimer();
                }
                // Every branch assigns a head view, so the avatar always has a target;
                // R.drawable.g3 is the placeholder.
                ImageLoader.loadBitmapWithSubImageView(avatarUrl, avatarView, R.drawable.g3);
            }
        }
    }

    /**
     * 方法描述：初始化并启动歌词定时任务
     */
    private void startLyricTimer() {
        // Built once and reused while it exists; stopTimer nulls it, so the next SINGING refresh
        // builds a new one.
        if (lyricTimer == null) {
            lyricTimer = new SimpleTimer(200, -1, new SimpleTimer.SimpleTimerListener() {
                @Override
                public boolean run() {
                    // A null result clears both lines, so the labels are blanked.
                    LyricParser.LyricLine[] newLyric = KaraokeManager.getInstance().getCurrentLyric();
                    //更新歌词
                    //01、判断歌词是否有更新
                    if (newLyric == null) {
                        upperLyric = lowerLyric = null;
                    } else {
                        // && binds tighter than ||. The tick is skipped if the array does not have
                        // two entries, or if old and new lines are all non-null with equal times.
                        // Example: stored 12000/15000 and new 12000/15000 skips; new 15000/18000
                        // updates. A length-2 array with a null entry always updates and blanks
                        // that label.
                        if (newLyric.length != 2 || newLyric[0] != null && newLyric[1] != null && upperLyric != null && lowerLyric != null && newLyric[0].time == upperLyric.time && newLyric[1].time == lowerLyric.time) {
                            return true;
                        }
                        upperLyric = newLyric[0];
                        lowerLyric = newLyric[1];
                    }
                    //02、异步更新UI
                    final LyricParser.LyricLine upper = upperLyric;
                    final LyricParser.LyricLine lower = lowerLyric;
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (upper == null) {
                                lyricLine1View.setText("");
                            } else {
                                // The upper line is coloured red over its whole length; the lower
                                // line stays plain.
                                SpannableString spannableString = new SpannableString(upper.text);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(255, 0, 0));
                                spannableString.setSpan(colorSpan, 0, upper.text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                lyricLine1View.setText(spannableString);
                            }
                            if (lower == null) {
                                lyricLine2View.setText("");
                            } else {
                                lyricLine2View.setText(lower.text);
                            }
                        }
                    });
                    return true;
                }
            });
            // The timer's own callback does no view work; every label change goes through
            // postToMainThread.
            lyricTimer.runInUIThread(false);
        }
        // Repeated SINGING refreshes keep the running timer instead of restarting it.
        if (!lyricTimer.running()) {
            lyricTimer.start();
        }
    }

    /**
     * 方法描述：停止定时任务，并释放timer
     */
    public void stopTimer() {
        // Can be called when no timer exists; dropping the reference forces a fresh timer next
        // time.
        if (lyricTimer != null) {
            lyricTimer.stop();
        }
        lyricTimer = null;
    }

    /**
     * The first entry counts as the current song; a null or empty list switches to the no-song
     * layout. The refresh is posted so that view work runs on the main thread.
     */
    @Override
    public void updateSongs(List<Push.KaraokeSongInfo> songInfos) {
        //获取点播列表中当前正在演唱或准备的歌曲
        Push.KaraokeSongInfo currentSinging = null;
        if (songInfos != null && songInfos.size() != 0) {
            currentSinging = songInfos.get(0);
        }
        final Push.KaraokeSongInfo songInfo = currentSinging;
        //通知UI更新
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                refreshSong(songInfo);
            }
        });
    }

    /**
     * Start and pause events just redraw the panel for the song they carry.
     */
    @Override
    public void onStartSong(final Push.KaraokeSongInfo song) {
        //通知UI更新
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                refreshSong(song);
            }
        });
    }

    @Override
    public void onSongSetTop(@NonNull String songId) {

    }

    @Override
    public void onPauseSong(final Push.KaraokeSongInfo songInfo) {
        //通知UI更新
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                refreshSong(songInfo);
            }
        });
    }

    /**
     * These events leave the panel unchanged; only updateSongs, onStartSong and onPauseSong redraw
     * it.
     */
    @Override
    public void onStopSong(Push.KaraokeSongInfo songInfo, long userId) {

    }

    @Override
    public void onDelSong(Push.KaraokeSongInfo songInfo) {

    }

    @Override
    public void onAddSong(@NonNull Push.KaraokeSongInfo songInfo) {

    }

    @Override
    public void onPlayErr(@NonNull String error) {

    }

    @Override
    public void onDropMic() {

    }
}
