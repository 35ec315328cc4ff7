/*
 * Drives the login start screen: a looping, fading background slideshow, four third-party login
 * buttons, and links to phone login and registration. A tap sets loginInProgress, usually shows a
 * loading dialog, and hands the login to the host activity through LoginHost. The LoginCallback
 * methods close the dialog and then open the main screen, open the base-info form or show a toast.
 * Most of them act only while loginInProgress is set, and the first one to act clears it. The
 * fragment listens on EventBus from onCreate to onDestroy, so a success event that arrives after
 * the fragment was recreated can still finish the login.
 */
package com.yy.ourtimes.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.activity.main.MainActivity;
import com.yy.ourtimes.dialog.AnimLoadingDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.event.ConnectionListener;
import com.yy.ourtimes.event.LoginEvent;
import com.yy.ourtimes.model.access.AccessChecker;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.statistics.LoginStatHelper;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.kenBurnsView.KenBurnsView;
import com.yy.ourtimes.widget.kenBurnsView.LoopViewPager;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 登录主界面的Fragment
 */
public class LoginMainFragment extends BaseFragment implements View.OnClickListener, ConnectionListener,
        LoginCallback.FillBaseInfo, LoginCallback.Login, LoginCallback.SnsLogin,
        LoginCallback.SnsLogin1, LoginCallback.ThirdPartyLoginFailed {

    /**
     * Log tag passed to Logger in onStop and onEventMainThread.
     */
    private static final String TAG = "LoginMainFragment";
    private static final String STATE_RECREATE_KEY = "STATE_RECREATE";


    /**
     * Host activity, cast in onAttach; each login button delegates the actual login to it.
     */
    private LoginHost loginHost;

    /**
     * Set only by the WeChat button and cleared by the others; onStop cancels the loading dialog
     * only while it is true.
     */
    private boolean wechatLogin;

    /**
     * Set by every login button and cleared by the first outcome callback; callbacks that check it
     * ignore results that arrive while it is false.
     */
    private boolean loginInProgress = false;

    /**
     * True when onCreate received a saved-state bundle; only then does a type-1 LoginEvent trigger
     * onLoginSuccess.
     */
    private boolean recreated = false;

    /**
     * Three backgrounds for the slideshow; the array length also sets the page count of the
     * looping pager.
     */
    public static final Integer[] BACKGROUND_IDS = new Integer[]{
            R.drawable.bg_login_main_1,
            R.drawable.bg_login_main_2,
            R.drawable.bg_login_main_3
    };



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement LoginHost.
        loginHost = (LoginHost) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recreated = savedInstanceState != null;
        // Paired with the unregister in onDestroy, so events are delivered for the whole fragment
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be assigned before setupLoginButtons, because setupKenBurnsView reads contentView
        // directly.
        contentView = inflater.inflate(R.layout.fragment_login_main, container, false);
        setupLoginButtons();
        return contentView;
    }


    private void setupLoginButtons() {
        setupKenBurnsView();
        View xintaiLogin = findView(R.id.iv_weibo);
        // This local shadows the wechatLogin field; the field is left untouched here.
        View wechatLogin = findView(R.id.iv_wechat);
        View qqLogin = findView(R.id.iv_qq);
        View facebookLogin = findView(R.id.iv_facebook);
        wechatLogin.setOnClickListener(this);
        xintaiLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        facebookLogin.setOnClickListener(this);
        View loginView = findView(R.id.tv_login);
        View registerView = findView(R.id.tv_register);
        loginView.setOnClickListener(new LoginClickListener(this));
        registerView.setOnClickListener(new RegisterClickListener(this));

    }

    private void setupKenBurnsView() {
        KenBurnsView kenBurnsView = contentView.findViewById(R.id.ken_burns_view);
        kenBurnsView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each image shows for 7000 ms, with a 1200 ms crossfade between images.
        kenBurnsView.setSwapMs(7000);
        kenBurnsView.setFadeInOutMs(1200);
        final List<Integer> imageList = Arrays.asList(BACKGROUND_IDS);
        kenBurnsView.loadResourceIDs(imageList);

        KenBurnsPagerListener listener = new KenBurnsPagerListener(this, kenBurnsView);
        // The pager is built with the image count (3) and a listener that holds both this fragment
        // and the view; setPager then links the view back to the pager.
        final LoopViewPager loopViewPager = new LoopViewPager(getContext(), imageList.size(), listener);
        ((FrameLayout) contentView.findViewById(R.id.view_pager_frame)).addView(loopViewPager);
        kenBurnsView.setPager(loopViewPager);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat:
                wechatLogin = true;
                loginInProgress = true;
                AnimLoadingDialog.showInFragment(this, getString(R.string.login_loading));
                loginHost.loginWechat();
                LoginStatHelper.INSTANCE.trackLoginWechatClicked();
                break;
            case R.id.iv_weibo:
                wechatLogin = false;
                loginInProgress = true;
                // The loading dialog appears only when AccessChecker.check(7) returns true; the
                // Weibo login starts either way.
                if (AccessChecker.check(7)) {
                    AnimLoadingDialog.showInFragment(this, getString(R.string.login_loading));
                }
                loginHost.loginWeibo();
                LoginStatHelper.INSTANCE.trackLoginWeiboClicked();
                break;
            case R.id.iv_qq:
                wechatLogin = false;
                loginInProgress = true;
                AnimLoadingDialog.showInFragment(this, getString(R.string.login_loading));
                loginHost.loginQQ();
                LoginStatHelper.INSTANCE.trackLoginQqClicked();
                break;
            // No loading dialog is shown here; onSnsLoginSuccess shows one once authorization
            // succeeds.
            case R.id.iv_facebook:
                wechatLogin = false;
                loginInProgress = true;
                loginHost.loginFacebook();
                LoginStatHelper.INSTANCE.trackLoginFacebookClicked();
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(TAG, "onStop");
        // Only a WeChat login closes the dialog when the fragment stops; other platforms keep it
        // until a callback arrives.
        if (wechatLogin) {
            Logger.info(TAG, "cancel wechat loading");
            AnimLoadingDialog.cancelLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any dialog still showing, whichever platform started it.
        AnimLoadingDialog.cancelLoading();
    }

    @Override
    public void onFillBaseInfoSuccess() {
        // do nothing
    }

    @Override
    public void onFillBaseInfoFailed(String retmsg) {
        if (loginInProgress) {
            loginInProgress = false;
            AnimLoadingDialog.cancelLoading();
            // A failed base-info fill leads to the same form as onBaseInfoNotFilled.
            FillBaseInfoActivity.start(getActivity());

        }



    }

    @Override
    public void onSnsLoginSuccess(int platformId) {
        // 第三方授权成功, 显示登录中的加载框
        AnimLoadingDialog.showLoadingNotCancelable(getActivity(), getString(R.string.login_loading));

    }

    @Override
    public void onSnsLoginFailed(int type, String errMsg) {
        // Cleared without checking the flag first, so a failure always stops the pending login.
        loginInProgress = false;
        AnimLoadingDialog.cancelLoading();

    }


    @Override
    public void onSnsAppNotInstalled(int type) {
        loginInProgress = false;
        AnimLoadingDialog.cancelLoading();
    }

    @Override
    public void onLoginSuccess() {
        if (loginInProgress) {
            loginInProgress = false;
            AnimLoadingDialog.cancelLoading();
            Activity activity = getActivity();
            // 登录成功, 进入主界面
            MainActivity.start((Context) activity);
            // Finishing the host activity removes the login screens from the back stack once the
            // main screen starts.
            activity.finish();

        }
    }

    @Override
    public void onLoginFailed(final int retcode, final String retmsg) {
        if (loginInProgress) {
            loginInProgress = false;
            AnimLoadingDialog.cancelLoading();
            // The server message is inserted into the localized failure format.
            ToastUtils.show(getActivity(), getString(R.string.login_failure_format, retmsg));
        }

    }


    @Override
    public void onBaseInfoNotFilled() {
        if (loginInProgress) {
            loginInProgress = false;
            AnimLoadingDialog.cancelLoading();
            FillBaseInfoActivity.start(getActivity());
        }

    }

    @Override
    public void onBaseInfoNotFilled(UserInfo userInfo) {
        if (loginInProgress) {
            loginInProgress = false;
            AnimLoadingDialog.cancelLoading();
            // With no user info the form opens empty; otherwise startWithUserInfo opens it with
            // the given info.
            if (userInfo == null) {
                FillBaseInfoActivity.start(getActivity());
            } else {
                FillBaseInfoActivity.startWithUserInfo(getActivity(), userInfo);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(LoginEvent event) {
        // Only event type 1 is handled; all other types are ignored.
        switch (event.type) {
            case 1:
                if (recreated) {
                    Logger.info(TAG, "LOGIN_SUCCESS_FOR_RECREATE");
                    // Setting the flag first lets onLoginSuccess get past its guard and move to
                    // the main screen.
                    loginInProgress = true;
                    onLoginSuccess();
                }
                break;
        }
    }
}
