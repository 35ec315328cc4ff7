package com.zennorix.huijiao.utils.restart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment whose data lives only in memory: when the system makes it again from saved state (the
 * app was killed in the background), the app starts over from its launcher instead.
 */
public class RestartAppWhileRestoreFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && getActivity() != null) {
            Intent launch = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launch);
            }
            getActivity().finish();
        }
    }
}
