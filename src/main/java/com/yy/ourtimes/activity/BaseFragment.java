package com.yy.ourtimes.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.dialog.AnimLoadingDialog;
import com.yy.ourtimes.dialog.LoadingDialog;

/**
 * Base of the app's fragments: injects the @InjectBean fields and registers the fragment for the
 * model callbacks while it exists. Subclasses keep their view in contentView.
 */
public class BaseFragment extends Fragment {

    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DI.inject(this);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadingDialog.reattachToFragment(this);
        AnimLoadingDialog.rebindFragment(this);
    }

    @Override
    public void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }
}
