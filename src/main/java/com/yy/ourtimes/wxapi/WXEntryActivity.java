package com.yy.ourtimes.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yy.android.independentlogin.LoginManager;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.ShareBaseActivity;
import com.yy.ourtimes.activity.login.LoginHost;
import com.yy.ourtimes.activity.login.LoginMainFragment;
import com.yy.ourtimes.activity.login.WeiBoLoginFragment;
import com.yy.ourtimes.activity.main.MainActivity;

/**
 * The app's start: a signed-in user goes on to MainActivity, anyone else gets the login screen
 * (LoginMainFragment). It hosts the login screens and runs the third-party logins they ask for; a
 * Weibo-only login (to find Weibo friends) shows WeiBoLoginFragment instead. It is also where WeChat
 * answers a sign-in or a share: such a start hands the answer to the share SDK and closes.
 */
public class WXEntryActivity extends ShareBaseActivity implements LoginHost, IWXAPIEventHandler {

    private static final String EXTRA_LOGIN_TYPE = "EXTRA_LOGIN_TYPE";

    private boolean weChatAnswer;

    @InjectBean
    private com.yy.ourtimes.model.LoginManager loginModel;

    public static void launch(Context context) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLogin(Context context, AppConstants.LoginType loginType) {
        context.startActivity(new Intent(context, WXEntryActivity.class).putExtra(EXTRA_LOGIN_TYPE, loginType));
    }

    /**
     * Back to the login screen, closing the screens above it.
     */
    public static void restartLogin(Activity activity) {
        activity.startActivity(new Intent(activity, WXEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSdk.INSTANCE.registerWeiXinEventHandler(getIntent(), this);
        if (weChatAnswer) {
            finish();
            return;
        }
        AppConstants.LoginType loginType = (AppConstants.LoginType) getIntent().getSerializableExtra(EXTRA_LOGIN_TYPE);
        if (loginType == null && LoginManager.getInstance().getUid() != 0) {
            MainActivity.start(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_wx_entry);
        if (savedInstanceState == null) {
            Fragment fragment = loginType == AppConstants.LoginType.WEIBO_ONLY_LOGIN
                    ? new WeiBoLoginFragment() : new LoginMainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_login_container, fragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ShareSdk.INSTANCE.registerWeiXinEventHandler(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        weChatAnswer = true;
        ShareSdk.INSTANCE.handleWeiXinOnResp(resp);
    }

    @Override
    public void loginWechat() {
        snsLogin(AppConstants.LoginType.WECHAT);
    }

    @Override
    public void loginWeibo() {
        snsLogin(AppConstants.LoginType.WEIBO);
    }

    @Override
    public void loginQQ() {
        snsLogin(AppConstants.LoginType.QQ);
    }

    @Override
    public void loginFacebook() {
        snsLogin(AppConstants.LoginType.FACEBOOK);
    }

    @Override
    public void loginWeiboOnly() {
        snsLogin(AppConstants.LoginType.WEIBO_ONLY_LOGIN);
    }

    private void snsLogin(AppConstants.LoginType loginType) {
        loginModel.snsLogin(this, loginType, hashCode(), true, false);
    }
}
