/*
 * Builds the settings screen. onCreate binds most rows to one onClick dispatcher, which routes by
 * view id to methods that open other screens, clear the cache or log out. The tone quality and
 * audio super rows get their own listeners, and the env-setting and audio-super rows are shown or
 * hidden from static config flags. The cache size is computed through an Rx observable and shown
 * in brackets only when it is non-empty and not "0K". Logout stops audio playback, clears a stored
 * preference, posts a logout request when a user id is known, and then clears local login state
 * and restarts at the login screen without waiting for the server.
 */
package com.zennorix.huijiao.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.hotline.room.refactor.AudioSuperSwitchConfig;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.newlogin.protocol.LogoutHelper;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.player.AudioPlayer;
import com.zennorix.huijiao.support.widget.LoadingDialog;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.utils.CacheUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.yy.ourtimes.R;

import io.reactivex.Observable;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Dismissed in onPause and when the logout request fails, in both cases only if it is showing.
     */
    LoadingDialog loadingDialog;
    private TextView envSettingText;
    private TextView toneQualityText;
    private TextView audioSuperText;
    private View envSettingLine;

    private View audioSuperLine;

    /**
     * Shows the cache size in brackets; it stays hidden while the size is unknown, zero or just
     * cleared.
     */
    private TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp);

        envSettingText = findViewById(R.id.rl_env_setting);
        envSettingLine = findViewById(R.id.rl_env_setting_line);
        toneQualityText = findViewById(R.id.tv_tone_quality);

        audioSuperText = findViewById(R.id.tv_audio_super);
        audioSuperLine = findViewById(R.id.rl_audio_super_line);

        cacheSizeText = findViewById(R.id.invisible_clear_cache_size);
        TextView account_security_text = findViewById(R.id.account_security);
        TextView message_reminding_text = findViewById(R.id.rl_message_reminding_text);
        TextView invisible_mode_textView4 = findViewById(R.id.invisible_mode_textView4);
        TextView call_debug_text = findViewById(R.id.ll_call_debug_text);
        TextView blacklist_management_textView4 = findViewById(R.id.blacklist_management_textView4);
        RelativeLayout rl_clear_cache = findViewById(R.id.rl_clear_cache);
        TextView btn_about = findViewById(R.id.btn_about);
        Button bt_logout = findViewById(R.id.bt_logout);
        account_security_text.setOnClickListener(this);
        envSettingText.setOnClickListener(this);
        message_reminding_text.setOnClickListener(this);
        invisible_mode_textView4.setOnClickListener(this);
        call_debug_text.setOnClickListener(this);
        blacklist_management_textView4.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        btn_about.setOnClickListener(this);
        bt_logout.setOnClickListener(this);
        // The web entry row is kept in no field because it only needs the shared listener.
        findViewById(R.id.btn_web).setOnClickListener(this);

        refreshCacheSize();
        setupEnvSettingVisibility();
        setupToneQualityClick();
        setupAudioSuperClick();
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void refreshCacheSize() {
        // Hiding first keeps a stale size from showing while the new one is computed, and the
        // label stays hidden if the result is empty or "0K".
        cacheSizeText.setVisibility(View.GONE);
        // getTotalCacheSize runs inside fromCallable, so it is evaluated on subscription under
        // whatever schedulers rxSchedulerObservable applies, not when the observable is built.
        Observable.fromCallable(() -> CacheUtil.getTotalCacheSize(SettingsActivity.this))
          .compose(RxSchedulers.rxSchedulerObservable())
          .subscribe(s -> {
              // For a result of "12M" the text becomes "(12M)"; errors are only printed.
              if (!TextUtils.isEmpty(s) && !"0K".equals(s)) {
                  cacheSizeText.setText("(" + s + ")");
                  cacheSizeText.setVisibility(View.VISIBLE);
              }
          }, Throwable::printStackTrace);
    }

    private void setupToneQualityClick() {
        toneQualityText.setOnClickListener(view -> ImageDetailLauncher.toToneQualityActivity(view.getContext()));
    }

    private void setupAudioSuperClick() {
        // The static flag is read once, at creation, so a later change to it is not seen until the
        // screen is rebuilt.
        if (AudioSuperSwitchConfig.isOpen) {
            audioSuperText.setVisibility(View.VISIBLE);
            audioSuperLine.setVisibility(View.VISIBLE);
        } else {
            audioSuperText.setVisibility(View.GONE);
            audioSuperLine.setVisibility(View.GONE);
        }

        // The listener is attached even when the row is hidden, but a GONE view receives no
        // clicks.
        audioSuperText.setOnClickListener(view -> ImageDetailLauncher.toAudioSuperActivity(view.getContext()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissLoadingDialog();
    }

    public void accountSecurity(View v) {
        skipTo(SettingsActivity.this, AccountSecurityActivity.class, new Intent());
    }

    private void setupEnvSettingVisibility() {

        // The row and its divider line are toggled together, the same way as for audio super.
        if (AppConfig.showEnvSetting) {
            envSettingText.setVisibility(View.VISIBLE);
            envSettingLine.setVisibility(View.VISIBLE);
        } else {
            envSettingText.setVisibility(View.GONE);
            envSettingLine.setVisibility(View.GONE);
        }
    }

    public void envSetting(View v) {
        // Unlike the other rows, this one starts its activity directly with an explicit Intent.
        startActivity(new Intent(this,TestConfigActivity.class));
    }

    public void remindingSetting(View v) {
        SettingMessageActivity.skipTo(this);
    }

    public void offlineSettings(View v) {
        skipTo(SettingsActivity.this, CurrentOnlineSetActivity.class, new Intent());
    }

    public void callDebug(View v) {
        SoundDebugActivity.skipTo(this);
    }

    public void blackList(View v) {
        skipTo(this, BlackListManagerActivity.class, new Intent());
    }

    public void clearCache(View v){
        // Clearing runs on the calling thread and the size is not recomputed; the label is only
        // hidden.
        CacheUtil.clearAllCache(SettingsActivity.this);
        cacheSizeText.setVisibility(View.GONE);
    }

    public void aboutBilin(View v) {
        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.EVENT_CLICK_ABOUT,null);
        skipTo(SettingsActivity.this, AboutBilinActivity.class, new Intent());
    }

    public void goWebEntrance(){
        skipTo(SettingsActivity.this, WebEntranceActivity.class, new Intent());
    }

    private void logoutAndExit() {
        // All other activities are finished before the login screen starts, and this one finishes
        // last, so only the login screen remains.
        BLHJApplication.app.finishAllActivityButThis(SettingsActivity.this);
        Intent intent = new Intent();
        intent.setClass(SettingsActivity.this, LoginFirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The action string LOGOUT_CURRENT_ACCOUNT is handed to the login screen as an extra.
        intent.putExtra("action", "LOGOUT_CURRENT_ACCOUNT");
        startActivity(intent);
        finish();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void logoutRequest() {

        // Any audio still playing is stopped before the session ends.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        // The "loginweiboneedshare" preference is reset to an empty string; commit writes it
        // synchronously.
        ContextUtil.getSPEditor().putString("loginweiboneedshare", "").commit();
        String url = ContextUtil.makeUrlBeforeLogin("logout.html");

        int userId = UserInfoUtil.getMyUserIdInt();
        //发送退出请求
        if (userId == 0) {
            // With no user id there is nothing to report to the server, so only the local logout
            // and the restart run.
            LogoutHelper.onLogout();
            logoutAndExit();
        } else {
            AccountManager accountManager = AccountManager.getInstance();
            Account account = accountManager.getCurrentAccount();

            String token = "";
            // token stays empty when the account is not valid, and the request still sends it.
            boolean validAccount = accountManager.isValidAccount(account);
            if (validAccount) {
                token = account.getAccessToken();
            }

            if (userId == 0 && (account != null)) {
                userId = account.getUserId();
            }
            LogUtil.e("SettingsActivity", "请求退出接口");
            // The request parameters are passed as trailing name/value pairs: userId and
            // accessToken.
            BLHJApplication.post(url, null, false, false, new JsonResponseCallback() {
                @Override
                public boolean onSuccess(JSONObject data) {
                    // 服务端成功返回退出
                    return true;
                }

                @Override
                public boolean onFail(JSONObject data) {
                    // A failed request only dismisses the dialog and logs; it does not retry.
                    dismissLoadingDialog();
                    LogUtil.e("SettingsActivity", "请求退出接口注销失败!");
                    return false;
                }
            }, "userId", userId, "accessToken", token);

            // 不管服务端是否退出成功，客户端都退出
            LogoutHelper.onLogout();
            logoutAndExit();
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatch is by view id. Ids not listed here, including the rows with their own
        // listeners, fall to default and do nothing.
        switch (v.getId()) {
            case R.id.rl_clear_cache:
                clearCache(v);

                break;
            case R.id.btn_about:
                aboutBilin(v);

                break;
            case R.id.btn_web:
                goWebEntrance();
                break;
            case R.id.bt_logout:
                // Logging out ends with logoutAndExit, which finishes this activity.
                logoutRequest();

                break;
            case R.id.account_security:
                accountSecurity(v);

                break;
            case R.id.rl_message_reminding_text:
                remindingSetting(v);

                break;
            case R.id.invisible_mode_textView4:
                offlineSettings(v);

                break;
            case R.id.ll_call_debug_text:
                callDebug(v);

                break;
            case R.id.blacklist_management_textView4:
                blackList(v);

                break;
            case R.id.rl_env_setting:
                envSetting(v);

                break;

            default:
                break;
        }

    }

}
