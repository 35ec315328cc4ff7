package com.yy.ourtimes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import stubserver.StubServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the host's part, README "Start"): starts the stand-in servers, launches the manifest's
 * launcher activity of the app named by -Dapp (ourtimes, the default, or huijiao) as the home screen
 * does, follows the screens it opens, prints the texts on the screen and saves a PNG of its window as
 * start-<app>.png in the build directory. Not named *Test, so only an explicit -Dtest=Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws IOException {
        String app = System.getProperty("app", "ourtimes");
        String prefix = app.equals("huijiao") ? "com.zennorix." : "com.yy.ourtimes.";
        StubServers.startAll();

        Intent launch = null;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        for (ResolveInfo info : launchers) {
            if (info.activityInfo.name.startsWith(prefix)) {
                launch = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (launch == null) {
            throw new IllegalStateException("no launcher activity under " + prefix + " in the manifest");
        }

        Activity activity = open(launch);
        // A launcher that hands on to another screen (and closes) is followed to the screen it opened.
        for (int hop = 0; hop < 5 && activity.isFinishing(); hop++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = open(next);
        }

        View window = activity.getWindow().getDecorView();
        System.out.println("== " + app + ": " + activity.getClass().getName());
        printTexts(window);
        File png = new File(buildDir(), "start-" + app + ".png");
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window saved to " + png);
    }

    private static Activity open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the launcher " + intent.getComponent().getClassName()
                    + " is not in the build", e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** The build directory: where the test classes were put (-Dbuild.dir), or target/. */
    private static File buildDir() {
        String dir = System.getProperty("build.dir");
        return new File(dir != null ? dir : "target");
    }
}
