package com.zennorix.huijiao.utils.judge;

import com.zennorix.huijiao.utils.LogUtil;

import java.util.Map;

/**
 * Reports an event of the judge statistics (an event id, its value and parameters), as the other
 * statistics of the app are reported: to the log.
 */
public class JudgeReporter {

    public static void reportJudge(String eventId, int value, Map<String, Object> params) {
        LogUtil.i("judge", "event " + eventId + " " + value + " " + params);
    }
}
