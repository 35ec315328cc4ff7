package com.zennorix.huijiao.music.karaoke_search_music.view;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.hotline.download.FileDownloader;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.videoroom.karaoke.KaraokeSongCache;
import com.zennorix.huijiao.mars.client.MarsKaraokeClient;
import com.zennorix.huijiao.mars.rpc.CommonRetReporter;
import com.zennorix.huijiao.music.karaoke_search_music.model.DownloadKaraokeSongDbInfo;
import com.zennorix.huijiao.music.karaoke_search_music.model.KaraokeLineItem;
import com.zennorix.huijiao.music.karaoke_search_music.model.KaraokeMusicItem;
import com.zennorix.huijiao.music.server.KaraokeServiceHolder;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.yy.ourtimes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import bilin.Push;
import bilin.searchserver.Searchserver;
import io.reactivex.disposables.Disposable;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The karaoke song results of a search: the songs found, separated by lines. Choosing a song
 * downloads its package (once) and then adds it to the room's karaoke list for the user; a long
 * press deletes a downloaded package.
 */
public class KaraokeSearchPresenter implements KaraokeMusicItemViewBinder.KaraokeSongItemCallback {

    private static final String TAG = "KaraokeSearchPresenter";

    private final View resultLayout;
    private final TextView emptyView;
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final List<Object> items = new ArrayList<>();
    private final List<KaraokeMusicItem> songs = new ArrayList<>();
    private Disposable request;
    private boolean destroyed;

    public KaraokeSearchPresenter(View rootView) {
        resultLayout = rootView.findViewById(R.id.ll_karaoke_search_result);
        emptyView = rootView.findViewById(R.id.tv_karaoke_search_empty);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_karaoke_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        adapter.register(KaraokeMusicItem.class, new KaraokeMusicItemViewBinder(this));
        adapter.register(KaraokeLineItem.class, new LineViewBinder());
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    public void showView() {
        resultLayout.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        resultLayout.setVisibility(View.GONE);
    }

    /** Back on the screen: the songs' states are read again. */
    public void onResume() {
        refreshStates();
    }

    public void onDestroy() {
        destroyed = true;
        if (request != null) {
            request.dispose();
        }
    }

    @SuppressLint("CheckResult")
    public void sendSearchRequest(String query) {
        if (request != null) {
            request.dispose();
        }
        Searchserver.SearchKaraokeSongReq req = Searchserver.SearchKaraokeSongReq.newBuilder()
                .setHeader(CommonRetReporter.getHead())
                .setKeyword(query)
                .build();
        request = BiLinNetWork.rpcRequest("bilin.searchserver.SearchServantObj", "SearchKaraokeSong", req.toByteArray())
                .compose(RxSchedulers.<byte[]>rxSchedulerObservable())
                .subscribe(bytes -> {
                    Searchserver.SearchKaraokeSongResp resp = Searchserver.SearchKaraokeSongResp.parseFrom(bytes);
                    if (CommonRetReporter.onCommonRetInfoResp(resp.getCommonret(), "SearchKaraokeSong", null)) {
                        showSongs(resp.getSongsList());
                    }
                }, throwable -> {
                    LogUtil.i(TAG, "search error " + throwable.getMessage());
                    ToastUtil.showToast("搜索失败，请稍后再试");
                });
    }

    private void showSongs(List<Searchserver.KaraokeSong> found) {
        songs.clear();
        items.clear();
        for (Searchserver.KaraokeSong song : found) {
            if (!items.isEmpty()) {
                items.add(new KaraokeLineItem());
            }
            KaraokeMusicItem item = KaraokeMusicItem.from(song);
            songs.add(item);
            items.add(item);
        }
        emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
        refreshStates();
    }

    /** Downloaded, and already in the room's list for the user, as this phone and the list tell. */
    private void refreshStates() {
        int me = UserInfoUtil.getMyUserIdInt();
        List<DownloadKaraokeSongDbInfo> downloaded = KaraokeServiceHolder.getDownloadKaraokeSongDbManager()
                .getDownloadKaraokeSongDbData(me);
        List<Push.KaraokeSongInfo> list = KaraokeSongCache.getInstance().getSongInfos();
        for (KaraokeMusicItem item : songs) {
            if (item.getState() != KaraokeMusicItem.STATE_DOWNLOADING) {
                item.setState(KaraokeMusicItem.STATE_NOT_DOWNLOADED);
                for (DownloadKaraokeSongDbInfo info : downloaded) {
                    if (info.getMusicId() == item.getResourceId() && new File(info.getLocalPath()).exists()) {
                        item.setState(KaraokeMusicItem.STATE_DOWNLOADED);
                    }
                }
            }
            boolean selected = false;
            for (Push.KaraokeSongInfo info : list) {
                if (String.valueOf(item.getResourceId()).equals(info.getResourceid()) && info.getUserinfo().getUserid() == me) {
                    selected = true;
                }
            }
            item.setSelected(selected);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clickMusic(final KaraokeMusicItem song) {
        if (song.getState() == KaraokeMusicItem.STATE_DOWNLOADED) {
            addSong(song);
            return;
        }
        song.setState(KaraokeMusicItem.STATE_DOWNLOADING);
        song.setProgress(0);
        adapter.notifyDataSetChanged();
        final FileDownloader downloader = new FileDownloader();
        final File pkg = downloader.getNativeFile(song.getUrl());
        downloader.downloadFile(song.getUrl(), ok -> {
            if (!ok) {
                onDownloaded(song, null);
                return;
            }
            final File dir = new File(new File(BLHJApplication.app.getFilesDir(), "karaoke"), String.valueOf(song.getResourceId()));
            final boolean[] unzipped = new boolean[1];
            TaskExecutor.execute(() -> unzipped[0] = unzip(pkg, dir), () -> onDownloaded(song, unzipped[0] ? dir : null));
        });
    }

    private void onDownloaded(KaraokeMusicItem song, File dir) {
        if (destroyed) {
            return;
        }
        if (dir == null) {
            song.setState(KaraokeMusicItem.STATE_FAILED);
            adapter.notifyDataSetChanged();
            ToastUtil.showToast("歌曲下载失败");
            return;
        }
        KaraokeServiceHolder.getDownloadKaraokeSongDbManager().saveDownloadKaraokeSong(new DownloadKaraokeSongDbInfo(
                UserInfoUtil.getMyUserIdInt(), song.getResourceId(), song.getName(), dir.getAbsolutePath()));
        song.setProgress(100);
        song.setState(KaraokeMusicItem.STATE_DOWNLOADED);
        adapter.notifyDataSetChanged();
        addSong(song);
    }

    private void addSong(final KaraokeMusicItem song) {
        MarsKaraokeClient.getInstance().karaokeAddSong(String.valueOf(song.getResourceId()), song.getName(), new UIClickCallBack() {
            @Override
            public void onSuccess() {
                song.setSelected(true);
                adapter.notifyDataSetChanged();
                ToastUtil.showToast("点歌成功");
            }

            @Override
            public void onFail(int retCode, String retMsg) {
            }
        });
    }

    @Override
    public void deleteMusic(KaraokeMusicItem song) {
        if (song.getState() != KaraokeMusicItem.STATE_DOWNLOADED) {
            return;
        }
        int me = UserInfoUtil.getMyUserIdInt();
        for (DownloadKaraokeSongDbInfo info : KaraokeServiceHolder.getDownloadKaraokeSongDbManager().getDownloadKaraokeSongDbData(me)) {
            if (info.getMusicId() == song.getResourceId()) {
                deleteDir(new File(info.getLocalPath()));
            }
        }
        KaraokeServiceHolder.getDownloadKaraokeSongDbManager().deleteDownloadKaraokeSong(me, song.getResourceId());
        song.setState(KaraokeMusicItem.STATE_NOT_DOWNLOADED);
        adapter.notifyDataSetChanged();
    }

    /** Unpacks a song's package (a zip of 1.lrc, 2.* and 3.*) into dir. */
    private static boolean unzip(File pkg, File dir) {
        deleteDir(dir);
        if (!dir.mkdirs()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(pkg)) {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, new File(entry.getName()).getName());
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "unzip " + pkg, e);
            return false;
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }
}
