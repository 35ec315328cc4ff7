package com.zennorix.huijiao.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennorix.huijiao.base.BaseActivity;

/**
 * One web page (extra "url") under the title bar (extra "title", or the page's own title).
 */
public class SingleWebPageActivity extends BaseActivity {

    public static void skipWithUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, SingleWebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The page; the two switches and the name of the screen it is opened for change nothing on
     * this screen.
     */
    public static void skipWithUrl(Context context, String url, String title, boolean share, boolean refresh, String from) {
        skipWithUrl(context, url, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title = getIntent().getStringExtra("title");
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (title == null && view.getTitle() != null) {
                    setTitle(view.getTitle());
                }
            }
        });
        setContentView(webView);
        if (title != null) {
            setTitle(title);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
