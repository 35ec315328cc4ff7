package com.yy.ourtimes;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the ourtimes screen tests: the screen a click opened, the dialog on a screen, what a notice
 * at the top of the screen says, a unique phone number, a picture loaded from its address.
 */
public final class Screens {

    private Screens() {
    }

    /** Waits until a screen of the type is started (others started meanwhile are passed over) and opens it. */
    public static <T extends Activity> T opened(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Waits until a screen of the type is started, and gives its intent. */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        OurtimesSetup.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The dialog of the type that the screen shows now (null for none). */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The text of the notice shown at the top of the screen (R.id.tv_content of its view), or a toast's text. */
    public static String notice() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView content = view == null ? null : (TextView) view.findViewById(R.id.tv_content);
        return content != null ? content.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "15" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    /** The picture at the address, loaded as a screen loads it. */
    public static byte[] load(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
