package com.yy.ourtimes.model.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.yy.androidlib.di.AfterInject;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.R;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.util.FileCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主题皮肤: during a theme (a festival, an event) the server names art for the main screen, the
 * live room's floating hearts and rank badges of users; each picture shows once it is downloaded,
 * the app's own art until then and outside a theme.
 */
public class ThemeClient {

    private static final String TAG = "ThemeClient";

    /**
     * The current theme; an empty one (no topic, no art) outside themes.
     */
    public static class Theme {
        private String topicName = "";
        private Map<String, String> images = new HashMap<String, String>();
        private List<String> bubbles = new ArrayList<String>();
        private List<String> landscapeBubbles = new ArrayList<String>();
        private Map<String, String> rankBadges = new HashMap<String, String>();

        public String getTopicName() {
            return topicName == null ? "" : topicName;
        }
    }

    @InjectBean
    private Context context;

    @InjectBean
    private ApiClient apiClient;

    public Theme currentTheme = new Theme();

    @AfterInject
    void init() {
        refresh();
    }

    /**
     * Fetches the current theme and its art.
     */
    public void refresh() {
        apiClient.post("/theme/current", new Object(), new ResponseCallback<Theme>(Theme.class) {
            @Override
            public void onSuccess(Theme theme) {
                boolean wasThemed = !currentTheme.getTopicName().isEmpty();
                currentTheme = theme == null ? new Theme() : theme;
                List<String> urls = new ArrayList<String>();
                add(urls, currentTheme.images == null ? null : currentTheme.images.values());
                add(urls, currentTheme.bubbles);
                add(urls, currentTheme.landscapeBubbles);
                add(urls, currentTheme.rankBadges == null ? null : currentTheme.rankBadges.values());
                FileCache.download(urls, false);
                NotificationCenter.INSTANCE.getObserver(NoticeCallback.ThemeSkin.class).themeSkinBeginAct();
                if (!currentTheme.getTopicName().isEmpty()) {
                    NotificationCenter.INSTANCE.getObserver(NoticeCallback.ThemeStatus.class).onThemeBegin();
                } else if (wasThemed) {
                    NotificationCenter.INSTANCE.getObserver(NoticeCallback.ThemeStatus.class).onThemeEnd();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.warn(TAG, "theme failed: %d %s", code, message);
            }
        });
    }

    private static void add(List<String> urls, Collection<String> more) {
        if (more != null) {
            urls.addAll(more);
        }
    }

    public Drawable getHomeNormalDrawable() {
        return drawable("homeNormal", R.drawable.theme_tab_home_normal);
    }

    public Drawable getHomeSelectedDrawable() {
        return drawable("homeSelected", R.drawable.theme_tab_home_selected);
    }

    public Drawable getDiscoverNormalDrawable() {
        return drawable("discoverNormal", R.drawable.theme_tab_discover_normal);
    }

    public Drawable getDiscoverSelectedDrawable() {
        return drawable("discoverSelected", R.drawable.theme_tab_discover_selected);
    }

    public Drawable getLiveButtonDrawable() {
        return drawable("liveButton", R.drawable.theme_live_button);
    }

    public Drawable getBottomBarDrawable() {
        return drawable("bottomBar", R.drawable.theme_bottom_bar);
    }

    public Drawable getSearchIconDrawable() {
        return drawable("searchIcon", R.drawable.theme_search_icon);
    }

    public Drawable getFeedTitleBg() {
        return drawable("feedTitle", R.drawable.theme_title_bg);
    }

    public Drawable getDiscoverTitleBg() {
        return drawable("discoverTitle", R.drawable.theme_title_bg);
    }

    /**
     * The app's own hearts.
     */
    public ArrayList<Drawable> getDefaultBubbles() {
        ArrayList<Drawable> bubbles = new ArrayList<Drawable>();
        for (int res : new int[]{R.drawable.theme_bubble_1, R.drawable.theme_bubble_2, R.drawable.theme_bubble_3}) {
            bubbles.add(ContextCompat.getDrawable(context, res));
        }
        return bubbles;
    }

    /**
     * The theme's hearts for the user's own taps (its landscape set when asked); empty when the
     * theme has none downloaded.
     */
    public ArrayList<Drawable> getSelfBubbles(boolean landscape) {
        return files(landscape ? currentTheme.landscapeBubbles : currentTheme.bubbles);
    }

    public ArrayList<Drawable> getOtherBubbles(boolean landscape) {
        return files(landscape ? currentTheme.landscapeBubbles : currentTheme.bubbles);
    }

    /**
     * The theme's badge of uid; null when it has none (or it is not downloaded yet).
     */
    public Drawable loadRankDrawable(long uid) {
        String url = currentTheme.rankBadges == null ? null : currentTheme.rankBadges.get(String.valueOf(uid));
        return file(url);
    }

    private ArrayList<Drawable> files(List<String> urls) {
        ArrayList<Drawable> drawables = new ArrayList<Drawable>();
        if (urls != null) {
            for (String url : urls) {
                Drawable d = file(url);
                if (d != null) {
                    drawables.add(d);
                }
            }
        }
        return drawables;
    }

    private Drawable drawable(String name, int defaultRes) {
        Drawable themed = file(currentTheme.images == null ? null : currentTheme.images.get(name));
        return themed != null ? themed : ContextCompat.getDrawable(context, defaultRes);
    }

    private Drawable file(String url) {
        if (url == null || !FileCache.isCached(url)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(FileCache.getFilePath(url));
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
