package com.zennorix.huijiao.ui.maintabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoTabsApi;

import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the main tabs' tests share: a signed-in user started from the launcher, server users, and
 * reading the texts of list rows.
 */
final class MainTabs {

    private MainTabs() {
    }

    /** Fresh servers with the signed-in user 小明. */
    static HuijiaoApiServer.Account freshUser() {
        freshServers();
        HuijiaoTabsApi.reset();
        return signIn(HuijiaoApiServer.addAccount("13800000001", "secret1", "小明"));
    }

    static HuijiaoApiServer.Account user(String nickname, int sex, String city) {
        HuijiaoApiServer.Account account = HuijiaoApiServer.addAccount(null, "pw", nickname);
        account.sex = sex;
        account.city = city;
        return account;
    }

    /** The main screen, opened from the launcher as the app starts for a stored account. */
    static MainActivity launchMain() {
        Activity first = Robolectric.buildActivity(LoginFirstActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return (MainActivity) next(first);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts of a view and its children, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row at position of a list, laid out as it is shown. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
