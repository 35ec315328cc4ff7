/*
 * Login page built entirely in code. A full-size WebView is stacked under a centered ProgressBar
 * inside a frame that fills the screen. The page URL and a redirect prefix come from intent
 * extras. LoginWebViewClient hides the spinner once a page finishes after loading at least one
 * resource. When the page navigates to a URL starting with the prefix, the client hands that URL
 * to SnsTool.handleAuthCode instead of loading it and closes the activity. A single back press
 * also closes it.
 */
package com.yy.android.independentlogin.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.yy.android.independentlogin.SnsTool;

/**
 * 登录网页界面
 */
public class LoginWebViewActivity extends Activity {

    public static final String EXTRA_URL = "url";

    public static final String EXTRA_REDIRECT_URL = "redirectUrl";

    // ui
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Replaced in onCreate by the EXTRA_REDIRECT_URL extra and compared with startsWith against
     * every navigation. An empty prefix would match every URL.
     */
    private String redirectPrefix = "";

    private LoginWebViewClient webViewClient = new LoginWebViewClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout contentView = new LinearLayout(getApplicationContext());
        contentView.setOrientation(LinearLayout.VERTICAL);

        FrameLayout frameLayout = new FrameLayout(getApplicationContext());
        // Height 0 with weight 1 makes the frame take all the vertical space of the LinearLayout.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1f;
        frameLayout.setLayoutParams(layoutParams);

        // WebView设置
        webView = new WebView(this);
        FrameLayout.LayoutParams webViewlayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewlayoutParams);

        // progressBar设置
        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams progressBarLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarLayoutParams);

        // 布局部分
        frameLayout.addView(webView);
        // Added after the WebView, so the ProgressBar draws on top of it.
        frameLayout.addView(progressBar);
        contentView.addView(frameLayout);
        setContentView(contentView);

        webView.setWebViewClient(webViewClient);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // A blank document is loaded first. The cache, form data and history are then cleared, and
        // caching is turned off, all before the real URL loads, so the login page is fetched
        // fresh.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        // 清除缓存、表单数据和历史记录
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.clearFormData();
        webView.clearHistory();
        Intent i = getIntent();
        String url = i.getStringExtra(EXTRA_URL);
        // Read before loadUrl so the prefix is already in place when the first navigation reaches
        // shouldOverrideUrlLoading.
        redirectPrefix = i.getStringExtra(EXTRA_REDIRECT_URL);
        webView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Only the first press closes the activity; key repeats from a held back key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    class LoginWebViewClient extends WebViewClient {

        /**
         * Pairs onLoadResource with onPageFinished: a finish with no resource loaded since the
         * last hide, such as the blank document, leaves the spinner showing. Nothing here shows it
         * again once it is hidden.
         */
        private boolean resourceLoaded = false;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

            resourceLoaded = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (resourceLoaded) {
                resourceLoaded = false;
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret;
            // Returning true stops the WebView from loading the redirect URL; SnsTool receives the
            // full URL, and the activity is finished.
            if (url.startsWith(redirectPrefix)) {
                SnsTool.INSTANCE.handleAuthCode(url);
                finish();
                ret = true;
            } else {
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }
    }

}
