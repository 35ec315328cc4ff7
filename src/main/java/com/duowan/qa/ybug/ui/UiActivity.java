/*
 * Hosts a fragment stack in pushContainer and finishes once that stack empties. On first creation
 * the intent extra type picks the start screen: 100, which is also the default, opens
 * ReportFragment with the intent extras; 300 opens LoginFragment; any other value pushes nothing.
 * Resume, pause and every touch event are forwarded to AnalyticsAgent.
 */
package com.duowan.qa.ybug.ui;

import android.os.Bundle;
import android.view.MotionEvent;

import com.duowan.qa.ybug.AnalyticsAgent;
import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.bugInterface.TouchDelegate;

public class UiActivity extends KFragmentActivity implements TouchDelegate.YBugUiTypeInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btg_activity);
        // Runs only on a fresh start; after recreation savedInstanceState is non-null and nothing
        // is pushed here.
        if (savedInstanceState == null && getIntent() != null) {
            int type = getIntent().getIntExtra("type", 100);
            if (type == 100) {
                pushFragmentToPushStack(ReportFragment.class, getIntent().getExtras(), false, 0);
            }else if (type == 300){
                pushFragmentToPushStack(LoginFragment.class, null, false, 0);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStackEmpty(LifeCyclePacket callBackPacketAfterFinish) {
        super.onStackEmpty(callBackPacketAfterFinish);
        finish();
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.pushContainer;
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
        // Reported before normal dispatch, so analytics sees every event whatever the views then
        // do with it.
        AnalyticsAgent.getAgent().onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

}
