package com.yy.ourtimes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.http.UserStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the ourtimes tests share: starting the app from its launcher with the stand-in servers
 * running, a signed-in user, and waiting for the answers of the servers.
 */
public final class OurtimesSetup {

    private static class Beans {
        @InjectBean
        UserStore userStore;
    }

    private OurtimesSetup() {
    }

    /**
     * The user signed in by phone (login type -1) as a login leaves it: the account SDK's session, and the
     * profile in UserStore.
     */
    public static void signIn(UserInfo user) {
        LoginManager.getInstance().onLoginSuccess(-1, user.getUid(), String.valueOf(user.getUid()),
                "token-" + user.getUid(), user.getUsername(), null, user.getHeaderUrl());
        Beans beans = new Beans();
        DI.inject(beans);
        beans.userStore.setCurrentUser(user);
    }

    /** Starts the stand-in servers and the ourtimes launcher, as the home screen does. */
    public static Activity launch() throws ClassNotFoundException {
        StubServers.startAll();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.startsWith("com.yy.ourtimes.")) {
                Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, new Intent(main).setClassName(info.activityInfo.packageName,
                        info.activityInfo.name)).setup().get();
            }
        }
        throw new AssertionError("no ourtimes launcher in the manifest");
    }

    /** Runs the main thread until the condition holds (the servers answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
