package com.yy.ourtimes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的小设置 (one preferences file): the popup ad config, the last chosen gift, the filter
 * guide and tips, the watch tutorial, the codec mode and the pay entry image.
 */
public class AssetUtils {

    private static final String PREFS = "ourtimes_assets";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAdConfig(Context context) {
        return prefs(context).getString("ad_config", null);
    }

    public static void saveAdConfig(Context context, String config) {
        prefs(context).edit().putString("ad_config", config).apply();
    }

    /**
     * -1 when no gift was chosen yet.
     */
    public static long getLastSelectedGiftId(Context context) {
        return prefs(context).getLong("last_selected_gift", -1);
    }

    public static void saveLastSelectedGiftId(Context context, long propsId) {
        prefs(context).edit().putLong("last_selected_gift", propsId).apply();
    }

    public static boolean isFilterGuideShown(Context context) {
        return prefs(context).getBoolean("filter_guide_shown", false);
    }

    public static void setFilterGuideShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("filter_guide_shown", shown).apply();
    }

    public static boolean isFilterTipsEnabled(Context context) {
        return prefs(context).getBoolean("filter_tips_enabled", true);
    }

    public static void disableFilterTips(Context context) {
        prefs(context).edit().putBoolean("filter_tips_enabled", false).apply();
    }

    public static boolean shouldShowWatchTutorial(Context context) {
        return !prefs(context).getBoolean("watch_tutorial_shown", false);
    }

    public static void markWatchTutorialShown(Context context) {
        prefs(context).edit().putBoolean("watch_tutorial_shown", true).apply();
    }

    /**
     * 1 is hardware encoding; 0 (the default) software.
     */
    public static int getCodecMode(Context context) {
        return prefs(context).getInt("codec_mode", 0);
    }

    public static String getLastPrepLiveAd(Context context) {
        return prefs(context).getString("last_prep_live_ad", "");
    }

    public static void setLastPrepLiveAd(Context context, String title) {
        prefs(context).edit().putString("last_prep_live_ad", title).apply();
    }

    public static String getPayEntryImgUrl(Context context) {
        return prefs(context).getString("pay_entry_img_url", null);
    }

    public static void setPayEntryImgUrl(Context context, String url) {
        prefs(context).edit().putString("pay_entry_img_url", url).apply();
    }
}
