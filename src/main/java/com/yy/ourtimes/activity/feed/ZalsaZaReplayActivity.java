/*
 * Plays a replay through the YYPlayer SDK inside a frame container, with a cover image, a play
 * button and a close button. Both a tap on the container and the end of onCreate go through
 * togglePlay, which branches on network availability and playerState. Network callbacks warn on
 * non-Wi-Fi networks and pause playback on a disconnect. onCreate registers with EventBus and
 * NetworkMonitor and disables liveRoomModel, and onDestroy undoes all three; finish and onDestroy
 * both release the player.
 */
package com.yy.ourtimes.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsaza.live.utils.NetworkUtils;
import com.zalsaza.playersdk.YYPlayer;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.network.NetworkMonitor;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.event.ConnectionListener;
import com.yy.ourtimes.event.LoginEvent;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.util.StorageUtils;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.sdk.crashreport.ReportUtils;

import de.greenrobot.event.EventBus;

public class ZalsaZaReplayActivity extends BaseActivity implements NetworkMonitor.NetworkChanged, ConnectionListener,
        LiveCallbacks.NetworkStatusChanged {

    private static final String LOG_TAG = "ReplayActivity";

    FrameLayout playerContainer;
    View playButton;

    String replayUrl;

    private static final String EXTRA_REPLAY_URL = "liveReplay";
    private static final String EXTRA_COVER_URL = "liveCover";

    /**
     * Kept from onCreate because each new YYPlayer is built with the saved instance state.
     */
    private Bundle savedState;
    ImageView coverView;
    @InjectBean
    private ChannelManager liveRoomModel;

    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_IDLE = 3;

    YYPlayer player = null;
    int playerState = STATE_IDLE;
    private int lastState;
    private int pendingState;

    /**
     * Set in onResume when it pauses playback, and cleared 100 ms later on mainHandler.
     */
    boolean pausedByResume = false;

    public static void start(Context context, String url, String coverUrl) {
        Intent replayIntent = new Intent(context, ZalsaZaReplayActivity.class);
        replayIntent.putExtra(EXTRA_REPLAY_URL, url);
        replayIntent.putExtra(EXTRA_COVER_URL, coverUrl);
        context.startActivity(replayIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setNoticeEnabled(false);
        liveRoomModel.setEnabled(false);
        setContentView(R.layout.activity_zalsaza_replay);

        NetworkMonitor.addMonitor(this, this);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playButton = findViewById(R.id.iv_play);
        playerContainer = findViewById(R.id.fl_content);
        playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });

        replayUrl = getIntent().getStringExtra(EXTRA_REPLAY_URL);
        coverView = findViewById(R.id.iv_cover);
        ImageLoader.loadImage(this, getIntent().getStringExtra(EXTRA_COVER_URL), coverView);

        savedState = savedInstanceState;

        checkWifi(ReportUtils.getNetworkType(this));
        togglePlay();
    }

    private void checkWifi(String networkType) {
        // Warns only when a network is up and its type string is not exactly "WIFI", so no warning
        // shows while offline.
        if (NetworkUtils.isNetworkAvailable() && !StringUtils2.isEqual("WIFI", networkType)) {
            ToastUtils.showWarning(this, R.string.live_guest_not_wifi_warning);
        }
    }

    @Override
    public void onConnect() {
        disconnected = false;
    }

    /**
     * Raised only by onDisconnect while playing and cleared by onConnect; while it is set,
     * onResume leaves the player alone.
     */
    private boolean disconnected = false;

    @Override
    public void onDisconnect() {
        Log.d("TEST", "disconnect message");
        // Only active playback is paused, and the play button is shown so it can be restarted;
        // when idle or paused nothing changes and disconnected stays false.
        if (playerState == STATE_PLAYING && player != null) {
            disconnected = true;
            player.pausePlay();
            playButton.setVisibility(View.VISIBLE);
            Log.d("TEST", "disconnect message, pause view");
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // A failing release is logged instead of thrown, and the field is nulled either way,
            // so a second call, as when finish is followed by onDestroy, does nothing.
            try {
                player.releasePlayer();
            } catch (Exception e) {
                Logger.info(LOG_TAG, "release player failed");
            }
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        NetworkMonitor.removeMonitor(this);
        super.onDestroy();
        // Re-enables liveRoomModel, which onCreate turned off for the lifetime of this screen.
        liveRoomModel.setEnabled(true);
        releasePlayer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Releases the player as soon as the screen closes instead of waiting for onDestroy, whose
        // later call then finds player null.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pauses a playing replay on resume, unless the pause came from a disconnect, and flags
        // that pause for 100 ms.
        if (!disconnected && player != null && playerState == STATE_PLAYING) {
            pausedByResume = true;
            player.pausePlay();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pausedByResume = false;
                }
            }, 100);
        }
    }

    public void togglePlay() {
        // Without a network nothing plays and the play button stays visible, whatever playerState
        // holds.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(this, R.string.live_no_network_tips);
            playButton.setVisibility(View.VISIBLE);
        } else if (playerState == STATE_PLAYING) {
            if (player != null) {
                player.pausePlay();
            }
        } else if (playerState == STATE_IDLE) {
            // resetPlayer runs first so that any old player is released and its view removed
            // before createPlayer adds a new one; createPlayer leaves player non-null, so playUrl
            // can follow at once.
            playButton.setVisibility(View.GONE);
            resetPlayer();
            createPlayer();
            player.playUrl(replayUrl);
        } else if (playerState == STATE_PAUSED) {
            if (player != null) {
                player.play();
            }
        }
    }

    private void createPlayer() {
        player = new YYPlayer(this, savedState);
        playerContainer.addView(player.getView());
        player.setFullViewMode(true);
        // The player core logs to playercore.txt in the app log directory, and every message from
        // the player goes to a ReplayMessageListener that is given this activity.
        player.initPlayerLog(StorageUtils.getLogDir(), "playercore.txt", true, 2);
        player.initPlayerStatistics(1, 0, String.valueOf(1240050001), 0, null);
        player.useHttpDns(true);
        player.setOnMessageListener(new ReplayMessageListener(this));
    }

    private void resetPlayer() {
        if (player != null) {
            player.releasePlayer();
            if (playerContainer != null) {
                playerContainer.removeView(player.getView());
            }
            player = null;
        }
        // playerState returns to STATE_IDLE even when there was no player, so the next togglePlay
        // takes the idle branch.
        playerState = STATE_IDLE;
    }

    @Override
    public void onNetworkStatusChanged(String newStatus) {
        checkWifi(newStatus);
    }

    @Override
    public void onEventMainThread(LoginEvent event) {
        // Only event type 5 closes the screen; every other type is ignored.
        switch (event.type) {
            case 5:
                finish();
                break;
            default:
                break;
        }
    }


}
