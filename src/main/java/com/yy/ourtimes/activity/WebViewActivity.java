package com.yy.ourtimes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.widget.web.WebFragment;

/**
 * Shows a web page (ads, activities, notices, rules) in a WebFragment under a toolbar with the
 * page's title; the toolbar and the back key go back in the page first.
 */
public class WebViewActivity extends ShareBaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private WebFragment webFragment;

    public static void start(Context context, String url, String title) {
        context.startActivity(createIntent(context, url, title));
    }

    public static void startWebViewWithTitle(Context context, String url, String title) {
        start(context, url, title);
    }

    /** From outside an activity (a notification). */
    public static void launch(Context context, String url, String title) {
        context.startActivity(createIntent(context, url, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent createIntent(Context context, String url, String title) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));

        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.layout_web_container);
        if (webFragment == null) {
            webFragment = new WebFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_web_container, webFragment).commit();
        }
        webFragment.setTitleView(titleView);
        webFragment.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webFragment != null && webFragment.getView() != null && webFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
