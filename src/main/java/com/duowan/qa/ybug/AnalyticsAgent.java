package com.duowan.qa.ybug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.qa.ybug.bugInterface.IAgent;
import com.duowan.qa.ybug.bugInterface.PlatformCallback;
import com.duowan.qa.ybug.bugInterface.ScreenShooter;
import com.duowan.qa.ybug.bugInterface.TouchDelegate;
import com.duowan.qa.ybug.ui.ServiceLauncher;
import com.duowan.qa.ybug.ui.UiActivity;
import com.duowan.qa.ybug.util.AgentEnv;
import com.duowan.qa.ybug.util.AppConfig;
import com.duowan.qa.ybug.util.KCache;
import com.duowan.qa.ybug.util.PreferenceUtil;
import com.duowan.qa.ybug.util.ScreenInfo;
import com.duowan.qa.ybug.util.StepStore;
import com.duowan.qa.ybug.util.YBugOptions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Entry of the library for a host app: init() once with the app's project key on the issue tracker, then hand
 * each activity's onResume, onPause and dispatchTouchEvent (and a GL view's onDrawFrame) to getAgent(). It starts
 * the floating entry (UiService), keeps the user's steps and its log, which go with each report, and knows the host's
 * screen on top, which a report captures. The library's own screens (YBugUiTypeInterface) are not the host's.
 */
public class AnalyticsAgent implements IAgent {
    private static final String TAG = "YBug";
    private static final String REPORTER_KEY = "x-io.ybug.library-reporter";

    private static AnalyticsAgent agent;

    private final Context context;
    private final YBugOptions options;
    private final AgentEnv env;
    private final StepStore steps;
    private final TouchDelegate touchDelegate = new TouchDelegate();
    private Activity currentActivity;
    private boolean started;
    private PlatformCallback beforeSendingCallback;
    private PlatformCallback afterSendingCallback;

    /**
     * One agent for each application: a second call with the same application keeps the first agent.
     */
    public static synchronized void init(Context context, String appKey, YBugOptions options) {
        Context app = context.getApplicationContext();
        if (agent == null || agent.context != app) {
            agent = new AnalyticsAgent(app, options);
            agent.start(appKey);
        }
    }

    public static IAgent getAgent() {
        return agent;
    }

    private AnalyticsAgent(Context context, YBugOptions options) {
        this.context = context;
        this.options = options;
        this.env = new AgentEnv(context, options);
        this.steps = new StepStore(options.getExtraOptions().get("BTGUserStepLogCapacityKey"));
        touchDelegate.setTouchDelegate(new TouchDelegate.TouchDelegateAddStep() {
            @Override
            public void addStep(View view) {
                addViewToSteps(view);
            }
        });
    }

    private void start(String appKey) {
        ScreenInfo.init(context);
        KCache.init(context);
        AppConfig config = AppConfig.singleton();
        config.setAppKey(appKey);
        config.setLogDir(KCache.getLogPath());
        config.setReporter(PreferenceUtil.getPreferences(context).getString(REPORTER_KEY, ""));
        new File(KCache.getLogPath()).mkdirs();
        started = true;
        startServiceWithEvent(0);
        if (options.getStartCallback() != null) {
            options.getStartCallback().callback();
        }
    }

    @Override
    public AgentEnv getEnv() {
        return env;
    }

    @Override
    public int currentInvocationEvent() {
        return ServiceLauncher.getCurrentEvent();
    }

    @Override
    public void clearSteps() {
        steps.clear();
    }

    /**
     * Takes a screenshot of the host's screen on top and opens the report screen with it.
     */
    @Override
    public void invoke() {
        final Activity activity = currentActivity;
        if (activity == null) {
            return;
        }
        ScreenShooter.screenShooterActivity(activity, new ScreenShooter.ScreenShooterCallback() {
            @Override
            public void doImageFile(String imgfile) {
                log("screenshot: " + imgfile);
                Intent intent = new Intent(context, UiActivity.class);
                intent.putExtra("type", 100);
                intent.putExtra("file_path", imgfile);
                intent.putExtra("ori", activity.getResources().getConfiguration().orientation);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isYBugOk() {
        return started && AppConfig.singleton().getAppKey() != null;
    }

    @Override
    public void startServiceWithEvent(int event) {
        ServiceLauncher.startService(context, event);
    }

    @Override
    public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
        try {
            ScreenShooter.onDrawFrame(gl);
        } catch (Throwable e) {
            log("capture failed: " + e);
        }
    }

    /**
     * Appends to the log that goes with each report; printed too from the options' log level (android.util.Log's).
     */
    @Override
    public synchronized void log(String message) {
        if (options.getLogLevel() <= Log.DEBUG) {
            Log.d(TAG, message);
        }
        try {
            FileWriter writer = new FileWriter(new File(AppConfig.singleton().getLogDir(), "ybug.log"), true);
            try {
                writer.write(System.currentTimeMillis() + " " + message + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "log: " + e.getMessage());
        }
    }

    @Override
    public void addViewToSteps(View view) {
        if (view == null) {
            return;
        }
        String step = "tap " + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                step += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                step += " #" + view.getId();
            }
        }
        if (view instanceof TextView) {
            step += " \"" + ((TextView) view).getText() + "\"";
        }
        addUserStep(step);
    }

    @Override
    public void addUserStep(String description) {
        steps.add(description);
        log("step: " + description);
    }

    @Override
    public void onDispatchKeyEvent(Activity activity, KeyEvent keyEvent) {
        touchDelegate.onDispatchKeyEvent(activity, keyEvent);
    }

    @Override
    public void onDispatchTouchEvent(Activity activity, MotionEvent ev) {
        touchDelegate.onDispatchTouchEvent(activity, ev);
    }

    @Override
    public void onResume(Activity activity) {
        if (!(activity instanceof TouchDelegate.YBugUiTypeInterface)) {
            currentActivity = activity;
        }
        addUserStep("resume " + activity.getClass().getSimpleName());
    }

    @Override
    public void onResume(Fragment fragment) {
        addUserStep("resume " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onPause(Activity activity) {
        addUserStep("pause " + activity.getClass().getSimpleName());
    }

    @Override
    public void onPause(Fragment fragment) {
        addUserStep("pause " + fragment.getClass().getSimpleName());
    }

    @Override
    public void setBeforeSendingCallback(PlatformCallback callback) {
        beforeSendingCallback = callback;
    }

    @Override
    public void setAfterSendingCallback(PlatformCallback callback) {
        afterSendingCallback = callback;
    }

    @Override
    public StepStore getSteps() {
        return steps;
    }
}
