package com.yy.yylivesdk4cloud.video;

import com.yy.mediaframework.utils.YMFLog;
import com.yy.yylivesdk4cloud.helper.ThunderLog;

/**
 * Routes the video framework's log into the live SDK's log.
 */
public class ThunderVideoLogCallback implements YMFLog.IYMFLogger {

    private static final ThunderVideoLogCallback INSTANCE = new ThunderVideoLogCallback();

    public static ThunderVideoLogCallback sharedInstance() {
        return INSTANCE;
    }

    @Override
    public void log(int level, String tag, String msg) {
        switch (level) {
            case YMFLog.LEVEL_DEBUG:
                ThunderLog.debug(tag, "%s", msg);
                break;
            case YMFLog.LEVEL_INFO:
                ThunderLog.info(tag, "%s", msg);
                break;
            case YMFLog.LEVEL_WARN:
                ThunderLog.warn(tag, "%s", msg);
                break;
            default:
                ThunderLog.error(tag, "%s", msg);
                break;
        }
    }
}
