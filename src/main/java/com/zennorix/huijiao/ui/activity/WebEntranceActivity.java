package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zennorix.huijiao.base.BaseActivity;

/**
 * A web page: the one given as EXTRA_URL, or one whose address is typed in.
 */
public class WebEntranceActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            LinearLayout bar = new LinearLayout(this);
            final EditText address = new EditText(this);
            address.setHint("输入网址");
            Button open = new Button(this);
            open.setText("打开");
            open.setOnClickListener(v -> {
                String typed = address.getText().toString().trim();
                if (!typed.isEmpty()) {
                    webView.loadUrl(typed.contains("://") ? typed : "http://" + typed);
                }
            });
            bar.addView(address, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(open);
            root.addView(bar);
        } else {
            webView.loadUrl(url);
        }
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setTitle("网页");
    }
}
