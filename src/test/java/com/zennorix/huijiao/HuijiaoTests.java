package com.zennorix.huijiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.HuijiaoApiServer;
import stubserver.StubServers;
import stubserver.UploadServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the huijiao tests share: fresh stand-in servers, waiting for the answers of the network
 * threads, a signed-in user, and acting on screens and dialogs as a person does.
 */
public final class HuijiaoTests {

    private HuijiaoTests() {
    }

    /** Starts the stand-in servers with nothing in them. */
    public static void freshServers() {
        StubServers.startAll();
        HuijiaoApiServer.reset();
        UploadServer.reset();
    }

    /** Runs the main thread until the condition holds (the network answers on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Signs in a server account on this device as the app does after a sign-in: the account with
     * its token, and its profile.
     */
    public static HuijiaoApiServer.Account signIn(HuijiaoApiServer.Account serverAccount) {
        Account account = new Account();
        account.setUserId(serverAccount.userId);
        account.setAccessToken(HuijiaoApiServer.signIn(serverAccount));
        account.setBindMobile(serverAccount.mobile != null && !serverAccount.mobile.isEmpty());
        AccountManager.getInstance().addAccount(account);
        User user = new User();
        user.setUserId(serverAccount.userId);
        user.setNickname(serverAccount.nickname);
        user.setSex(serverAccount.sex);
        user.setBirthday(serverAccount.birthday);
        user.setCity(serverAccount.city);
        user.setSmallUrl(serverAccount.smallUrl);
        UserManager.getInstance().updateUser(user);
        return serverAccount;
    }

    /** Opens the screen the activity started last, as the system does. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        return open(intent);
    }

    /** The class of the screen the app started last, without opening it; null when none. */
    public static String nextStartedClass() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog (not a progress dialog) shown last and still showing. */
    public static AlertDialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog instanceof AlertDialog && !(dialog instanceof android.app.ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The message of the dialog showing, waiting for it to come. */
    public static String dialogMessage() {
        waitUntil("a dialog", () -> shownDialog() != null);
        return String.valueOf(shadowOf(shownDialog()).getMessage());
    }

    /** Presses a button of the dialog showing. */
    public static void pressDialogButton(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = shownDialog();
        assertNotNull("no dialog showing", dialog);
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void assertToast(String expected) {
        waitUntil("the toast " + expected, () -> expected.equals(lastToast()));
        assertEquals(expected, lastToast());
    }
}
