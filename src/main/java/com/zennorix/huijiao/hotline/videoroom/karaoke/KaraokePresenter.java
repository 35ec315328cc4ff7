/*
 * Coordinates a karaoke song queue between the UI, the server client and local playback. UI
 * actions (add, start, pause, terminate, set top, delete) go to the MarsKaraokeClient singleton
 * with an optional callback. Server broadcasts reach an inner receiver that is registered on
 * EventBus2 in the constructor; it refreshes KaraokeSongCache and calls back into IKaraokeView.
 * startPlay finds the current user's downloaded copy of a song, maps its numbered files into
 * SongFilePaths and hands them to KaraokeManager. currentSongInfo is shared state: startKaraoke
 * and startPlay set it, and stops and terminate broadcasts clear it. The receiver reads it to stop
 * or pause the local user's own song, and release() must be called to unregister the receiver and
 * end that song.
 */
package com.zennorix.huijiao.hotline.videoroom.karaoke;

import bilin.Push;

import com.zennelia.baseall.utils.FP;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.room.refactor.AcceptLinkMicEvent;
import com.zennorix.huijiao.hotline.room.refactor.SpeakingAuthChangedEvent;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.videoroom.event.RoleChangeEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.AddSongEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.DelSongEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.PauseSongEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.PlayStateEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.SongSetTopEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.SongsListEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.StartSingEvent;
import com.zennorix.huijiao.hotline.videoroom.karaoke.event.TerminateSongEvent;
import com.zennorix.huijiao.mars.client.MarsKaraokeClient;
import com.zennorix.huijiao.music.karaoke_search_music.model.DownloadKaraokeSongDbInfo;
import com.zennorix.huijiao.music.server.KaraokeServiceHolder;
import com.zennorix.huijiao.utils.FileUtils2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaraokePresenter{
    private IKaraokeView view;
    /**
     * Song this client last started or played; null when there is none. Handlers compare its
     * owner's userid with the local user's before acting on the server.
     */
    private Push.KaraokeSongInfo currentSongInfo;
    /**
     * Paths resolved by the latest startPlay; null when lookup failed.
     */
    private SongFilePaths currentSongPaths;
    /**
     * Created and registered in the constructor, then unregistered and set to null by release(),
     * so a second release() skips unregistering.
     */
    private KaraokeEventReceiver eventReceiver;

    public KaraokePresenter(IKaraokeView view) {
        this.view = view;
        if (eventReceiver == null) {
            eventReceiver = new KaraokeEventReceiver();
            EventBus2.register(eventReceiver);
        }
    }

    /**
     * Reads the current user's download records and compares each musicId with the song's
     * resourceid parsed as a long. Returns the first matching record whose local path exists on
     * disk. Returns null for a null song, an empty record list or no existing match.
     */
    private String findLocalSongPath(Push.KaraokeSongInfo songInfo) {
        if (songInfo == null) {
            return null;
        }
        List<DownloadKaraokeSongDbInfo> list = KaraokeServiceHolder.getDownloadKaraokeSongDbManager().getDownloadKaraokeSongDbData(UserInfoUtil.getMyUserIdInt());
        if (FP.empty(list)) {
            return null;
        }
        for (DownloadKaraokeSongDbInfo songDbInfo : list) {
            if (Long.valueOf(songInfo.getResourceid()) == songDbInfo.getMusicId()) {
                // A record whose file is gone is skipped, so a later record with the same music id
                // can still match.
                if (FileUtils2.fileExist(songDbInfo.getLocalPath())) {
                    return songDbInfo.getLocalPath();
                }
            }
        }
        return null;
    }

    /**
     * 获取本地歌曲目录下各文件的地址
     */
    public SongFilePaths getKaraokeSongLocalPath(String downloadFilePath) {
        // Maps children of the song folder by base name: "1.x" becomes filePath1, "2.x" filePath2
        // and "3.x" filePath3. Any other name is ignored, and a null or empty path or a missing
        // folder gives null.
        if (StringUtil.isNotEmpty(downloadFilePath)) {
            File file = new File(downloadFilePath);
            if (file.exists()) {
                SongFilePaths songFilePaths = new SongFilePaths();
                File[] childFiles = file.listFiles();
                for (int i = 0; i < childFiles.length; i++) {
                    File file1 = childFiles[i];
                    String childFileName = file1.getName();
                    // The base name is the text before the last dot, so "2.tar.gz" gives "2.tar"
                    // and is not picked up.
                    String childFileName1 = childFileName.substring(0,childFileName.lastIndexOf("."));
                    if (childFileName1.equals("1")) {
                        songFilePaths.filePath1 =  file1.getAbsolutePath();
                    } else if (childFileName1.equals("2")) {
                        songFilePaths.filePath2 = file1.getAbsolutePath();
                    } else if (childFileName1.equals("3")) {
                        songFilePaths.filePath3 = file1.getAbsolutePath();
                    }
                }
                // Returned even when no child matched, with every path null;
                // isValidKaraokeSongPath then rejects it.
                return songFilePaths;
            }
        }
        return null;
    }

    /**
     * 判断歌曲文件地址是否有效
     */
    public boolean isValidKaraokeSongPath(SongFilePaths filePaths) {
        // Valid when filePath2 or filePath3 names an existing file; a folder that holds only "1.x"
        // is rejected.
        return filePaths != null && ((StringUtil.isNotEmpty(filePaths.filePath2) && new File(filePaths.filePath2).exists()) || (StringUtil.isNotEmpty(filePaths.filePath3) && new File(filePaths.filePath3).exists()));
    }

    public void setSongInfos(List<Push.KaraokeSongInfo> infos) {
        // Stored in the shared singleton cache so other readers of KaraokeSongCache see the same
        // list.
        KaraokeSongCache.getInstance().setSongInfos(infos);
    }

    public List<Push.KaraokeSongInfo> getSongInfos() {
        return KaraokeSongCache.getInstance().getSongInfos();
    }

    public void addSong(String id, String name) {
        LogUtil.d("KaraokePresenter", "addSong");
        // Sent with no callback; the result arrives only as an AddSongEvent broadcast.
        MarsKaraokeClient.getInstance().karaokeAddSong(id, name, null);
    }

    public void startKaraoke(Push.KaraokeSongInfo info, UIClickCallBack callBack) {
        if (info == null) {
            LogUtil.d("KaraokePresenter", "startKaraoke info null");
            return;
        }
        // Recorded before the request is sent, without waiting for the server's answer.
        currentSongInfo = info;
        LogUtil.d("KaraokePresenter", "startKaraoke");
        MarsKaraokeClient.getInstance().karaokeStartSing(info.getId(), callBack);
    }

    public void pauseKaraoke(Push.KaraokeSongInfo info, UIClickCallBack callBack) {
        if (info == null) {
            LogUtil.d("KaraokePresenter", "pauseKaraoke info null");
            return;
        }
        LogUtil.d("KaraokePresenter", "pauseKaraoke");
        MarsKaraokeClient.getInstance().karaokePauseSong(info.getId(), callBack);
    }

    public void stopKaraoke(Push.KaraokeSongInfo info, int opType, UIClickCallBack callBack) {
        if (info == null) {
            LogUtil.d("KaraokePresenter", "stopKaraoke info null");
            return;
        }
        // Cleared before the request, so a failed terminate still leaves no current song here.
        currentSongInfo = null;
        LogUtil.d("KaraokePresenter", "stopKaraoke");
        stopKaraoke(info.getId(), opType, callBack);
    }

    /**
     * Sends the terminate request by id only and leaves currentSongInfo unchanged.
     */
    public void stopKaraoke(String songId, int opType, UIClickCallBack callBack) {
        MarsKaraokeClient.getInstance().karaokeTerminateSong(songId, opType, callBack);
    }

    public void topKaraoke(Push.KaraokeSongInfo info, UIClickCallBack callBack) {
        if (info == null) {
            LogUtil.d("KaraokePresenter", "topKaraoke info null");
            return;
        }
        LogUtil.d("KaraokePresenter", "topKaraoke");
        MarsKaraokeClient.getInstance().karaokeSongSetTop(info.getId(), callBack);
    }

    public void deleteKaraoke(Push.KaraokeSongInfo info, UIClickCallBack callBack) {
        if (info == null) {
            LogUtil.d("KaraokePresenter", "deleteKaraoke info null");
            return;
        }
        LogUtil.d("KaraokePresenter", "deleteKaraoke");
        MarsKaraokeClient.getInstance().karaokeDelSong(info.getId(), callBack);
    }


    public void startPlay(Push.KaraokeSongInfo info) {
        LogUtil.d("KaraokePresenter", "startPlay");
        // The earlier object is kept when both songs have the same resourceid; a missing or
        // different one replaces it.
        if (currentSongInfo == null || info == null || !currentSongInfo.getResourceid().equals(info.getResourceid())) {
            currentSongInfo = info;
        }
        // Chain: download records → song folder → numbered files. A null at any step ends in the
        // error branch below.
        currentSongPaths = getKaraokeSongLocalPath(findLocalSongPath(info));
        if (isValidKaraokeSongPath(currentSongPaths)) {
            KaraokeManager.getInstance().play(currentSongPaths);
        } else {
            view.onPlayErr(currentSongInfo.getId());
        }
    }

    public void pausePlay() {
        LogUtil.d("KaraokePresenter", "pausePlay");
        KaraokeManager.getInstance().pauseMusic();
    }

    /**
     * Stops local audio only and sends nothing to the server.
     */
    public void stopPlay() {
        LogUtil.d("KaraokePresenter", "stopPlay");
        KaraokeManager.getInstance().stopMusic();
        currentSongInfo = null;
    }

    /**
     * Unregistering first stops further broadcasts from reaching this presenter. The own-song
     * check then terminates the song on the server before the karaoke engine is closed.
     */
    public void release() {
        if (eventReceiver != null) {
            EventBus2.unregister(eventReceiver);
            eventReceiver = null;
        }
        exitCheckCurrentPlaySong();
        KaraokeManager.getInstance().closeKaraoke();
    }

    public void exitCheckCurrentPlaySong() {
        // Terminates the song only when the local user owns it, with opType 0 and no callback.
        if ((currentSongInfo != null) && (currentSongInfo.getUserinfo().getUserid() == UserInfoUtil.getMyUserIdInt())) {
            stopKaraoke(currentSongInfo, 0, null);
        }
    }

    /**
     * Inner class so handlers can read and clear the presenter's fields; every handler runs on the
     * main thread.
     */
    public class KaraokeEventReceiver {
        // 歌曲列表广播
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void songsListNotify(SongsListEvent ev) {
            LogUtil.d("KaraokePresenter", "SongsListNotify");
            List<Push.KaraokeSongInfo> infos = ev.getKaraokeSongInfos();

            // While music plays, an empty list or a head song owned by someone else stops
            // playback. Example: head userid 42 and local userid 7 → stopPlay().
            if (infos != null && KaraokeManager.getInstance().isMusicPlaying()) {
                if (infos.isEmpty()) {
                    stopPlay();
                } else {
                    Push.KaraokeSongInfo firstKaraokeSong = infos.get(0);

                    if (UserInfoUtil.getMyUserIdInt() != firstKaraokeSong.getUserinfo().getUserid()) {
                        stopPlay();
                    }
                }
            }

            // The cache takes the list even when it is null, but the view is updated only for a
            // non-null list.
            setSongInfos(infos);
            if (infos != null && view != null) {
                view.updateSongs(infos);
            }
        }

        // 删除某首歌广播
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void delSongNotify(DelSongEvent ev) {
            LogUtil.d("KaraokePresenter", "DelSongNotify");
            Push.KaraokeSongInfo info = ev.getInfo();
            if (info != null) {
                view.onDelSong(info);
            }
        }

        // 暂停唱某首歌广播
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void pauseSongNotify(PauseSongEvent ev) {
            LogUtil.d("KaraokePresenter", "PauseSongNotify");
            Push.KaraokeSongInfo info = ev.getInfo();
            if (info != null) {
                view.onPauseSong(info);
            }
        }

        // 置顶某首歌广播
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void songSetTopNotify(SongSetTopEvent ev) {
            LogUtil.d("KaraokePresenter", "SongSetTopNotify");
            Push.KaraokeSongInfo info = ev.getInfo();
            // Reports only songs the local user queued that also have a non-empty name.
            if (info != null) {
                Push.UserInfo userInfo = info.getUserinfo();
                if (userInfo != null) {
                    if (UserInfoUtil.getMyUserIdInt() == userInfo.getUserid()) {
                        if (!StringUtil.isEmpty(info.getSongName())) {
                            view.onSongSetTop(info.getSongName());
                        }
                    }
                }
            }
        }

        // 开始唱某首歌广播
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void startSingNotify(StartSingEvent ev) {
            LogUtil.d("KaraokePresenter", "StartSingNotify");
            Push.KaraokeSongInfo info = ev.getInfo();
            if (info != null) {
                view.onStartSong(info);
            }
        }

        // 终止唱某首歌广播
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void terminateSongNotify(TerminateSongEvent ev) {
            LogUtil.d("KaraokePresenter", "TerminateSongNotify");

            Push.KaraokeSongInfo info = ev.getInfo();

            // Cleared even when the event carries no song.
            currentSongInfo = null;

            if (info != null) {
                view.onStopSong(info,ev.getOptId());
            }
        }

        // 添加歌曲广播
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void addSongNotify(AddSongEvent ev) {
            LogUtil.d("KaraokePresenter", "AddSongNotify");
            Push.KaraokeSongInfo info = ev.getInfo();
            if (info != null) {
                view.onAddSong(info);
            }
        }

        // 播放状态广播
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void playEventNotify(PlayStateEvent ev) {
            LogUtil.d("KaraokePresenter", "playEventNotify State:" + ev.getCurrentState());
            // On state 4 with a current song, asks the server to terminate it; the callback clears
            // currentSongInfo only on success.
            if (ev.getCurrentState() == 4) {
                if (currentSongInfo != null) {
                    stopKaraoke(currentSongInfo, 0, new UIClickCallBack() {
                        @Override
                        public void onSuccess() {
                            if (currentSongInfo != null) {
                                currentSongInfo = null;
                            }
                        }

                        @Override
                        public void onFail(int retCode, String retMsg) {

                        }
                    });
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(SpeakingAuthChangedEvent event) {
            // Operation 1 pauses the song on the server only when the local user owns it and music
            // is playing. Exceptions, for example from a null userinfo, are caught and printed.
            boolean i = event.operation == 1;
            LogUtil.d("KaraokePresenter", "SpeakingAuthChangedEvent event.operation == SpeakingAuthChangedEvent.GAG_SPEAKING:" + i);
            if (i) {
                try {
                    if (currentSongInfo != null && currentSongInfo.getUserinfo().getUserid() == UserInfoUtil.getMyUserIdInt())
                        if (KaraokeManager.getInstance().isMusicPlaying()) {
                            pauseKaraoke(currentSongInfo, null);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(AcceptLinkMicEvent event) {
            // Operation 0 terminates the local user's own song and stops playback. The view is
            // told about the drop even when there is no own song.
            boolean i = event.operation == 0;
            LogUtil.d("KaraokePresenter", "event.operation == AcceptLinkMicEvent.DROP_MIC:" + i);
            if (i) {
                if (currentSongInfo != null) {
                    if (currentSongInfo.getUserinfo().getUserid() == UserInfoUtil.getMyUserIdInt()) {
                        stopKaraoke(currentSongInfo, 0, new UIClickCallBack() {
                            @Override
                            public void onSuccess() {
                                currentSongInfo = null;
                            }

                            @Override
                            public void onFail(int retCode, String retMsg) {

                            }
                        });
                        // stopPlay clears currentSongInfo at once, without waiting for the
                        // server's callback.
                        stopPlay();
                    }
                }
                if (view != null) {
                    view.onDropMic();
                }
            }
        }

        // 角色变更时停止本人演唱与播放
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(RoleChangeEvent ev) {
            LogUtil.d("KaraokePresenter", "OnChangeRoleOrApplyLinkEvent");
            // Role 1 acts only while music is playing or paused. The server terminate is sent only
            // for the user's own song, but local playback stops in either case.
            if (ev != null && ev.seatUser != null && ev.seatUser.getRoleWrapper().getRole() == 1) {
                if (KaraokeManager.getInstance().isMusicPlaying() || KaraokeManager.getInstance().isMusicPause()) {
                    LogUtil.d("KaraokePresenter", "OnChangeRoleOrApplyLinkEvent stopPlay");
                    if (currentSongInfo != null && currentSongInfo.getUserinfo().getUserid() == UserInfoUtil.getMyUserIdInt()) {
                        LogUtil.d("KaraokePresenter", "OnChangeRoleOrApplyLinkEvent stopKaraoke");
                        stopKaraoke(currentSongInfo, 0, null);
                    }

                    stopPlay();
                }
            }
        }
    }

    public interface TerminateType {
    }
}
