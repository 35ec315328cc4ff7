/*
 * Builds a FeedItem describing a live show from a JSON payload and, when navigate runs, opens the
 * audience watch screen with it, marked as coming from H5. Parsing happens once, in the
 * constructor, so a payload that fails to parse leaves liveInfo null for the life of the command.
 */
package com.yy.ourtimes.model.nav;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.model.CmdParam;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.JsonUtils;

/**
 * 直播导航到观众端
 */
class NavToLiveCmd extends NavCommand {
    private final FeedItem liveInfo;

    /**
     * Gson target for the payload; its five fields map one for one onto FeedItem.
     */
    private static class LiveCmdParam implements CmdParam {
        public static final TypeToken<LiveCmdParam> sTypeToken = TypeToken.get(LiveCmdParam.class);

        public long uid;
        public String lid;
        public int sid;
        public String title;
        public long startTime;
    }

    /**
     * Returns null when JsonUtils.fromJson yields null, otherwise a new FeedItem carrying the
     * parsed uid, lid, sid, title and startTime.
     */
    private static FeedItem toLiveInfo(JsonObject data) {
        LiveCmdParam param = JsonUtils.fromJson(data, LiveCmdParam.sTypeToken);

        if (param == null) {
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

    public NavToLiveCmd(JsonObject data) {
        liveInfo = toLiveInfo(data);
    }

    @Override
    protected boolean navigate(Activity activity) {
        // A null liveInfo means the payload did not parse, so no screen opens and false is
        // returned.
        if (liveInfo != null) {
            WatchLiveActivity.startFromFeed(activity, liveInfo, LiveStatHelper.WatchLiveFrom.H5);
            return true;
        }

        return false;
    }
}
