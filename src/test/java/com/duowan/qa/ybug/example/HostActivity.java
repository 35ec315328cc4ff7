package com.duowan.qa.ybug.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.duowan.qa.ybug.AnalyticsAgent;
import com.duowan.qa.ybug.util.YBugOptions;

/**
 * The ybug example: a host app's screen that embeds ybug as a host does. It starts the library with its project key
 * on the issue tracker (which brings up the floating entry) and hands it its life cycle and touches.
 */
public class HostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("ybug example host: tap the floating Bug entry to report a bug");
        setContentView(text);
        AnalyticsAgent.init(this, "YBUG", new YBugOptions.Builder().versionName("1.0").versionCode(1).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.getAgent().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.getAgent().onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AnalyticsAgent.getAgent().onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
