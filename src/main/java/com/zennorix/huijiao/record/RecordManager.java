package com.zennorix.huijiao.record;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.dynamic.event.PlayCompleteEvent;
import com.zennorix.huijiao.dynamic.event.VolumeEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the voice of a post from the microphone (16 kHz mono PCM, into the cache), plays it back
 * and makes the file that is published (getMixSavePath: the voice as a WAV file). While recording
 * it posts the loudness (VolumeEvent, 0 to 100) about ten times a second; a playback that reaches
 * its end posts PlayCompleteEvent. Nothing in the app plays music to record over, so the published
 * file holds the voice alone.
 */
public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final int SAMPLE_RATE = 16000;
    private static final RecordManager instance = new RecordManager();

    private volatile boolean recording;
    private Thread recordThread;
    private volatile boolean playing;
    private Thread playThread;
    private boolean withAccompany;

    public static RecordManager getInstance() {
        return instance;
    }

    private File recordFile() {
        return new File(BLHJApplication.app.getCacheDir(), "dynamic_record.pcm");
    }

    /** The file to publish, made by mixRecord. */
    public String getMixSavePath() {
        return new File(BLHJApplication.app.getCacheDir(), "dynamic_voice_mix.wav").getAbsolutePath();
    }

    /**
     * Starts recording into a new file.
     *
     * @param withAccompany whether music to record over is playing
     */
    public synchronized void startRecord(boolean withAccompany) {
        stopRecord();
        this.withAccompany = withAccompany;
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "startRecord", e);
            return;
        }
        recording = true;
        recordThread = new Thread(() -> {
            byte[] buffer = new byte[SAMPLE_RATE / 5];
            try (OutputStream out = new FileOutputStream(recordFile())) {
                long started = System.currentTimeMillis();
                long due = 0;
                while (recording) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        out.write(buffer, 0, n);
                        EventBus2.post(new VolumeEvent(volume(buffer, n)));
                    }
                    // The microphone hands over a tenth of a second at a time and the read waits
                    // for it; a read that came back early waits here for the rest of its tenth.
                    due += 100;
                    long early = due - (System.currentTimeMillis() - started);
                    if (early > 0) {
                        Thread.sleep(early);
                    }
                }
            } catch (IOException | InterruptedException e) {
                LogUtil.e(TAG, "record", e);
            } finally {
                audioRecord.stop();
                audioRecord.release();
            }
        }, "RecordManager-record");
        recordThread.start();
    }

    /** The loudness of 16-bit samples, 0 to 100. */
    private static double volume(byte[] data, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += sample * (double) sample;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double rms = Math.sqrt(sum / samples);
        return Math.min(100, 20 * Math.log10(rms) + 10);
    }

    /** Ends the recording; the file keeps what was recorded. */
    public synchronized void stopRecord() {
        recording = false;
        if (recordThread != null) {
            try {
                recordThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }

    /** Ends the recording and drops what was recorded. */
    public synchronized void releaseRecord() {
        stopRecord();
        recordFile().delete();
    }

    /** Plays what was recorded; PlayCompleteEvent comes when it played to its end. */
    public synchronized void playRecorder() {
        stopPlayRecorder();
        final File file = recordFile();
        if (!file.exists()) {
            return;
        }
        playing = true;
        playThread = new Thread(() -> {
            int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            boolean ended = false;
            try (InputStream in = new FileInputStream(file)) {
                track.play();
                byte[] buffer = new byte[SAMPLE_RATE / 5];
                int n;
                while (playing && (n = in.read(buffer)) > 0) {
                    track.write(buffer, 0, n);
                    // A tenth of a second of sound is played in a tenth of a second.
                    Thread.sleep(n * 1000L / (SAMPLE_RATE * 2));
                }
                ended = playing;
            } catch (IOException | InterruptedException e) {
                LogUtil.e(TAG, "play", e);
            } finally {
                track.stop();
                track.release();
            }
            if (ended) {
                playing = false;
                EventBus2.post(new PlayCompleteEvent());
            }
        }, "RecordManager-play");
        playThread.start();
    }

    public synchronized void stopPlayRecorder() {
        playing = false;
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
    }

    /** Stops playing and drops the file made to publish. */
    public synchronized void releasePlayAndMix() {
        stopPlayRecorder();
        new File(getMixSavePath()).delete();
    }

    /**
     * Makes the file to publish (getMixSavePath) from the recording: 16-bit mono WAV.
     */
    public synchronized void mixRecord() {
        File source = recordFile();
        if (!source.exists()) {
            return;
        }
        LogUtil.i(TAG, "mixRecord withAccompany=" + withAccompany);
        int length = (int) source.length();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(getMixSavePath())) {
            out.write(wavHeader(length));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "mixRecord", e);
        }
    }

    private static byte[] wavHeader(int dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, header, 0, 4);
        putInt(header, 4, 36 + dataLength);
        System.arraycopy("WAVEfmt ".getBytes(), 0, header, 8, 8);
        putInt(header, 16, 16);
        header[20] = 1;
        header[22] = 1;
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, byteRate);
        header[32] = 2;
        header[34] = 16;
        System.arraycopy("data".getBytes(), 0, header, 36, 4);
        putInt(header, 40, dataLength);
        return header;
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }
}
