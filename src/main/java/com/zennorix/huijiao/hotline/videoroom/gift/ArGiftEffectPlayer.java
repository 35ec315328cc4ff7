package com.zennorix.huijiao.hotline.videoroom.gift;

import com.zennorix.huijiao.hotline.download.FileDownloader;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Plays the AR gifts sent in the room over the video, one at a time in the order they came: each
 * gift's effect file is downloaded (once) and drawn by the effect engine until it ends.
 */
public class ArGiftEffectPlayer implements IArGiftEffect {

    private final Queue<String> waiting = new LinkedList<>();
    private final FileDownloader downloader = new FileDownloader();
    private boolean playing;
    private boolean released;

    public void play(String effectUrl) {
        if (effectUrl == null || effectUrl.isEmpty() || released) {
            return;
        }
        waiting.add(effectUrl);
        if (!playing) {
            next();
        }
    }

    private void next() {
        final String url = waiting.poll();
        if (url == null || released) {
            playing = false;
            return;
        }
        playing = true;
        final File file = downloader.getNativeFile(url);
        if (file.exists()) {
            AudioEffectHolder.getVideoSDKInstance().showArGiftEffect(file.getAbsolutePath(), this);
        } else {
            downloader.downloadFile(url, ok -> {
                if (ok) {
                    AudioEffectHolder.getVideoSDKInstance().showArGiftEffect(file.getAbsolutePath(), this);
                } else {
                    onArGiftEffectFinish();
                }
            });
        }
    }

    @Override
    public void onArGiftEffectFinish() {
        next();
    }

    public void release() {
        released = true;
        waiting.clear();
    }
}
