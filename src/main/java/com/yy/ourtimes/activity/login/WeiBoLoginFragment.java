/*
 * Starts a Weibo-only login through the host activity as soon as its view is created. It closes
 * the hosting activity on the first third-party result, whether that is success or failure.
 */
package com.yy.ourtimes.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.model.callback.LoginCallback;

public class WeiBoLoginFragment extends BaseFragment implements LoginCallback.SnsLogin {

    private LoginHost loginHost;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement LoginHost.
        loginHost = (LoginHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater,container,savedInstanceState);
        loginHost.loginWeiboOnly();
        return contentView;
    }

    @Override
    public void onSnsLoginSuccess(int type) {
      // getActivity returns null once the fragment is detached, so a late result then does
      // nothing.
      if(getActivity() != null)
      {
          getActivity().finish();
      }
    }

    @Override
    public void onSnsLoginFailed(int type, String errMsg) {
       if(getActivity() != null)
       {
           getActivity().finish();
       }
    }
}
