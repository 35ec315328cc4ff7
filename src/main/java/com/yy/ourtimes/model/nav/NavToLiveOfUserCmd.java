/*
 * Opens the watch-live screen for a user's show, starting from either a JSON payload or a bare
 * uid. When the FeedItem already has a lid, WatchLiveActivity starts at once. Otherwise UserModel
 * is asked for the user's current live data, and the result is handed on the main thread to
 * LiveOfUserLoadedAction or LiveOfUserErrorAction together with this command and the context.
 * start runs the same path from a plain Context and uses the inherited executed flag so it acts
 * only once.
 */
package com.yy.ourtimes.model.nav;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.model.CmdParam;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.JsonUtils;

import rx.android.schedulers.AndroidSchedulers;

public class NavToLiveOfUserCmd extends NavCommand {

    private static final String c = "NavToLiveOfUserCmd";

    private static class LiveOfUserParam implements CmdParam {
        public static final TypeToken<LiveOfUserParam> sTypeToken = TypeToken.get(LiveOfUserParam.class);

        public long uid;
        public String lid;
        public int sid;
        public String title;
        public long startTime;
    }

    private static FeedItem toLiveInfo(String data) {
        LiveOfUserParam param = JsonUtils.fromJson(data, LiveOfUserParam.sTypeToken);

        if (param == null) {
            com.yy.androidlib.util.logging.Logger.warn(c, "data to json error: %s", data);
            return null;
        }

        FeedItem item = new FeedItem();
        item.uid = param.uid;
        item.lid = param.lid;
        item.sid = param.sid;
        item.title = param.title;
        item.startTime = param.startTime;

        return item;
    }

    FeedItem liveInfo;
    @InjectBean
    UserModel userModel;

    /**
     * DI.inject runs before the check, so userModel is set even when this throws
     * IllegalArgumentException for null or empty data. Malformed JSON does not throw; it leaves
     * liveInfo null.
     */
    public NavToLiveOfUserCmd(String data) {
        DI.inject(this);
        if (TextUtils.isEmpty(data)) {
            throw new IllegalArgumentException("data is empty.");
        }

        liveInfo = toLiveInfo(data);
    }

    /**
     * Only uid is set and lid stays null, so openLive always takes the user-lookup path.
     */
    public NavToLiveOfUserCmd(long uid) {
        DI.inject(this);
        liveInfo = new FeedItem();
        liveInfo.uid = uid;
    }

    /**
     * executed is set before openLive runs, so a second call returns false even if the first one
     * only started an asynchronous lookup.
     */
    public boolean start(Context context) {
        if (executed) {
            return false;
        }
        executed = true;
        return openLive(context);
    }

    @Override
    protected boolean navigate(Activity activity) {
        return openLive(activity);
    }

    /**
     * Returns true only when the activity was started directly. On the lookup path it returns
     * false, and the screen may still open later through the subscribed actions.
     */
    private boolean openLive(Context context) {

        if (liveInfo != null) {
            if (!TextUtils.isEmpty(liveInfo.lid)) {
                WatchLiveActivity.startFromFeed(context, liveInfo, LiveStatHelper.WatchLiveFrom.H5);
                return true;
            }

            // 没有lid时先查询用户当前的直播信息
            userModel.getUserLiveShowData(liveInfo.uid).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new LiveOfUserLoadedAction(this, context), new LiveOfUserErrorAction(this, context));
        }

        return false;
    }
}
