package com.zennorix.support.pullrefresh.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the pull-to-refresh views.
 */
public class PullRefreshHelper {

    /** Notes now as the view's last update, which its header shows. */
    public static void setLastUpdateTime(PullToRefreshBase<?> view) {
        view.setLastUpdatedLabel("最后更新：" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }
}
