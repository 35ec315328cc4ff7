package com.yy.ourtimes.model.nav;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.androidlib.util.logging.Logger;

/**
 * 导航: an intent of the main screen may carry a command in its "navigation" extra, JSON
 * {"type": "live" | "liveOfUser", "data": {...}}: "live" opens the live show data names (uid,
 * lid, sid, title, startTime), "liveOfUser" the live the user data.uid hosts now.
 */
public class NavigationHelper {

    private static final String TAG = "NavigationHelper";

    public static final String EXTRA_NAVIGATION = "navigation";

    /**
     * Runs the command of the activity's intent (once: the extra is removed); false when there is
     * none or it opened nothing.
     */
    public static boolean handleNavigation(Activity activity) {
        Intent intent = activity.getIntent();
        String navigation = intent == null ? null : intent.getStringExtra(EXTRA_NAVIGATION);
        if (navigation == null) {
            return false;
        }
        intent.removeExtra(EXTRA_NAVIGATION);
        NavCommand command = parse(navigation);
        return command != null && command.execute(activity);
    }

    /**
     * From a web page: data names the live or its host.
     */
    public static void toLive(FragmentActivity activity, String data) {
        if (activity == null) {
            return;
        }
        try {
            new NavToLiveOfUserCmd(data).start(activity);
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "no live to open: %s", data);
        }
    }

    private static NavCommand parse(String navigation) {
        try {
            JsonObject object = new JsonParser().parse(navigation).getAsJsonObject();
            String type = object.get("type").getAsString();
            JsonElement data = object.get("data");
            if ("live".equals(type) && data != null && data.isJsonObject()) {
                return new NavToLiveCmd(data.getAsJsonObject());
            }
            if ("liveOfUser".equals(type) && data != null) {
                return new NavToLiveOfUserCmd(data.toString());
            }
        } catch (RuntimeException e) {
            Logger.warn(TAG, "bad navigation: %s", navigation);
        }
        return null;
    }
}
