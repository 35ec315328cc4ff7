package com.zennorix.huijiao.mars.client;

import android.annotation.SuppressLint;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.mars.rpc.CommonRetReporter;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.volley.toolbox.BiLinNetWork;

import bilin.Karaoke;

/**
 * The karaoke requests of the room the user is in, to the karaoke server (servant
 * bilin.karaoke.KaraokeServantObj): adding a song and doing something with a song of the list.
 * The answer goes to the callback (may be null) on the main thread; the list's changes come as
 * pushes.
 */
public class MarsKaraokeClient {

    private static final String TAG = "MarsKaraokeClient";
    private static final String SERVANT = "bilin.karaoke.KaraokeServantObj";
    private static final MarsKaraokeClient instance = new MarsKaraokeClient();

    public static MarsKaraokeClient getInstance() {
        return instance;
    }

    /** Adds a song (the music resource id) with its name, sung by the user. */
    public void karaokeAddSong(String resourceId, String songName, UIClickCallBack callBack) {
        Karaoke.AddSongReq req = Karaoke.AddSongReq.newBuilder()
                .setHeader(CommonRetReporter.getHead())
                .setResourceid(resourceId)
                .setSongName(songName == null ? "" : songName)
                .build();
        send("AddSong", req.toByteArray(), callBack);
    }

    public void karaokeStartSing(String songId, UIClickCallBack callBack) {
        operate("StartSing", songId, 0, callBack);
    }

    public void karaokePauseSong(String songId, UIClickCallBack callBack) {
        operate("PauseSong", songId, 0, callBack);
    }

    /**
     * @param opType the kind of end: 0 the singer or the app ended it, 5 the host cut it
     */
    public void karaokeTerminateSong(String songId, int opType, UIClickCallBack callBack) {
        operate("TerminateSong", songId, opType, callBack);
    }

    public void karaokeSongSetTop(String songId, UIClickCallBack callBack) {
        operate("SetTopSong", songId, 0, callBack);
    }

    public void karaokeDelSong(String songId, UIClickCallBack callBack) {
        operate("DelSong", songId, 0, callBack);
    }

    private void operate(String method, String songId, int terminateType, UIClickCallBack callBack) {
        Karaoke.SongOperateReq req = Karaoke.SongOperateReq.newBuilder()
                .setHeader(CommonRetReporter.getHead())
                .setId(songId == null ? "" : songId)
                .setTerminateType(terminateType)
                .build();
        send(method, req.toByteArray(), callBack);
    }

    @SuppressLint("CheckResult")
    private void send(final String method, byte[] data, final UIClickCallBack callBack) {
        BiLinNetWork.rpcRequest(SERVANT, method, data)
                .compose(RxSchedulers.<byte[]>rxSchedulerObservable())
                .subscribe(bytes -> {
                    Karaoke.KaraokeResp resp = Karaoke.KaraokeResp.parseFrom(bytes);
                    CommonRetReporter.onCommonRetInfoResp(resp.getCommonret(), method, callBack);
                }, throwable -> {
                    LogUtil.i(TAG, method + " error " + throwable.getMessage());
                    if (callBack != null) {
                        callBack.onFail(-1, throwable.getMessage());
                    }
                });
    }
}
