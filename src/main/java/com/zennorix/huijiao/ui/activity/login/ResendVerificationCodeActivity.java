/*
 * Drives an SMS verification-code screen: it reads mode flags and the phone number from the
 * launching Intent, starts a 30-second resend countdown, and submits the typed code to
 * validSms.html with a numeric type derived from those flags. On a successful check the same flags
 * choose the next step: a modifyBindMobile.html call for a mobile change, the new-password screen
 * for recovery, binding or registration, the withdraw-account screen for an account switch, or a
 * dialog when the number is already registered. Resending goes through the inherited
 * fetchVerificationToken, and its onSmsSent override swaps in the new token and restarts the
 * countdown. A broadcast receiver registered in onCreate and unregistered in onDestroy closes the
 * page when a bind or modify result arrives with result true.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.interf.SimpleTextWatcher;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.profit.view.WithdrawAccountActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.MessageDialog;
import com.zennorix.huijiao.ui.activity.PhoneNumBindActivity;
import com.zennorix.huijiao.ui.activity.control.ChangeMobileErrorHandler;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.HiidoReporter;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.yy.ourtimes.R;

public class ResendVerificationCodeActivity extends LoginBaseActivity {
    private boolean isAddUserMsg;
    private boolean isFindPassword;
    private boolean isBindMobile;
    private boolean isNewUser;
    private boolean isChangeMobile;//更换绑定手机
    private boolean isUpdateBind;
    /**
     * token starts as the Intent extra and is replaced by each onSmsSent, so validSms.html is sent
     * the token of the latest SMS.
     */
    private String mobile, areaCode, token;
    private EditText codeInput;
    private Button submitButton;
    private LinearLayout resendLayout;
    private LinearLayout resendCodeLayout;
    private TextView resendCodeText;
    private ResendCountDownTimer countDownTimer;
    private MobileResultReceiver mobileResultReceiver;
    /**
     * Intent extra loginType, -1 when absent; passed on to addBiLinUser and to
     * CreateNewPasswordActivity.
     */
    private int loginType3;
    private String originActivity;
    /**
     * When true, onCreate shows the rebind row, and the request type becomes 5 unless an earlier
     * flag in the type chain already matched.
     */
    private boolean changeAccount;
    private Button rebindButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd);
        // Must run before the lines below, because the rebind row reads changeAccount and the
        // mobile label reads mobile and areaCode, which only this call fills.
        fetchQqUserInfo();
        LogUtil.e("ResendVerificationCodeActivity","loginType========"+loginType3);
        // 30000 ms in 1000 ms ticks, started at once; the resend row is only made visible by
        // onFinish and hidden again by onSmsSent.
        countDownTimer = new ResendCountDownTimer(30 * 1000, 1 * 1000);
        countDownTimer.start();
        submitButton = findViewById(R.id.bt_submit);
        // codeInput is assigned further down, but this listener only runs on a click after
        // onCreate returns, so the field is set by then.
        submitButton.setOnClickListener(v -> {
            String code = codeInput.getText().toString();
            // An empty code gets a prompt dialog and no request, although the watcher below
            // already disables the button while the box is empty.
            if (code.length() > 0) {
                fetchWeiboUserInfo(code);
            }else{
                new MessageDialog(this, "提示","请输入验证码！","确定").show();
            }
        });
        rebindButton=findViewById(R.id.btn_rebind);
        if(changeAccount){
            findViewById(R.id.rebind_ll).setVisibility(View.VISIBLE);
            rebindButton.setOnClickListener(v->{
                goRebindDialog();
            });

        }
        codeInput = findViewById(R.id.et_create_new_yzm);
        // Enables submit only while the box holds text; the button is also disabled explicitly
        // below because no text event fires before the first keystroke.
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });
        submitButton.setEnabled(false);
        resendLayout = findViewById(R.id.ll_resend_btn);
        resendCodeLayout = findViewById(R.id.ll_resend_code);
        resendCodeText = findViewById(R.id.tv_resend_ver_code);
        // Passes the mobile and areaCode read from the Intent, so a resend always targets the
        // number shown on screen.
        resendLayout.setOnClickListener(v -> handleLoginErrorCode(mobile, areaCode));

        ((TextView) findViewById(R.id.tv_mobile)).setText("+" + areaCode + " " + StringUtil.getFormatMobile(mobile));
        codeInput.requestFocus();
        ContextUtil.showSoftKeyboard(this, codeInput);
        initLoadingDialog();
        setTitle("填写验证码");
        setTitleBackEnableNoFinish(true, false);
        LogUtil.i("ResendVerificationCodeActivity", "onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("ResendVerificationCodeActivity", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("ResendVerificationCodeActivity", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("ResendVerificationCodeActivity", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("ResendVerificationCodeActivity", "onStop");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("ResendVerificationCodeActivity", "onSaveInstanceState");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.i("ResendVerificationCodeActivity", "onBackPressed");
    }

    /*
     * 从Intent中读取页面参数
     */
    private void fetchQqUserInfo() {
        // Every boolean defaults to false, so a caller that sets none gets type 1 and the
        // registration path after a successful check.
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        areaCode = intent.getStringExtra("areaCode");
        token = intent.getStringExtra("token");
        isChangeMobile = intent.getBooleanExtra("isChangeMobile", false);
        isAddUserMsg = intent.getBooleanExtra("isAddUserMsg", false);
        isFindPassword = intent.getBooleanExtra("isFindPassword", false);
        isBindMobile = intent.getBooleanExtra("isBindMobile", false);
        isNewUser = intent.getBooleanExtra("isNewUser", false);
        isUpdateBind = intent.getBooleanExtra("isUpdateBind", false);
        changeAccount=intent.getBooleanExtra("changeAccount",false);
        loginType3=intent.getIntExtra("loginType",-1);
        originActivity=intent.getStringExtra("origin_baseActivity");
    }

    /*
     * 校验短信验证码
     */
    private void fetchWeiboUserInfo(String code) {
        // With no connection the method returns before any request is built.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        //2.找回密码 3.绑定手机 4.更换绑定手机 5.更换账号 其余为1
        String url = ContextUtil.makeUrlBeforeLogin("validSms.html");
        // Flags are checked in order and the first true one wins: with isBindMobile and
        // isFindPassword both true the type is 3. handleLoginErrorCode repeats this chain so
        // sending and checking use the same type.
        int type = 1;
        if (isBindMobile || isUpdateBind) {
            type = 3;
        } else if (isFindPassword) {
            type = 2;
        } else if (isChangeMobile) {
            type = 4;
        }else if(changeAccount){
            type=5;
        }
        net.post(url, null, false, false, new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                LogUtil.e("ResendVerificationCodeActivity","validSmsRequest.onSuccess response=" + response);
                boolean isResponseValid = false;
                String result = response.getString("result");
                // data is read before result is checked, so it may be null on failure, but it is
                // only used in the success branch.
                String smsToken = response.getString("data");

                // This branch order differs from the type chain: isUpdateBind is not tested here,
                // so an update-bind check that passes with isBindMobile false goes on to the
                // changeAccount and registration branch.
                if ("success".equals(result)) {
                    isResponseValid = true;
                    String isRegist = response.getString("isRegist"); // 该手机有没有注册过
                    if (isChangeMobile) {
                        handleQqUserInfo(smsToken);
                    } else if (isFindPassword || isBindMobile) {
                        handleWeiboUserInfo(smsToken);
                    } else {
                        if(changeAccount){
                            enterMainPage();
                        }else {
                            // isRegist is compared as the string "true"; any other value,
                            // including null, is treated as not registered.
                            if("true".equals(isRegist)){
                                // "Direct login" passes the verified smsToken to the inherited
                                // addBiLinUser with an empty third argument and true as the last;
                                // "go back" sets IS_NEED_CLEAR_REGISTER_MOBILE before the
                                // inherited back handling.
                                new DialogToast(ResendVerificationCodeActivity.this, "提示", "该手机号码已经被注册，请直接登录或者返回上一步。", "直接登录", "返回上一步", null, () ->
                                    ResendVerificationCodeActivity.super.addBiLinUser(mobile,areaCode,"", smsToken,loginType3,true)
                                , v->{
                                    ContextUtil.setBooleanConfig("IS_NEED_CLEAR_REGISTER_MOBILE",true);
                                    ResendVerificationCodeActivity.super.onBackPressed();
                                });
                            }else{
                                // The registration-success count is reported only on the
                                // not-yet-registered path, just before moving to the password
                                // screen.
                                HiidoReporter.reportCount2Hiido("user_reg_succeed");
                                handleWeiboUserInfo(smsToken);
                            }
                        }
                    }
                }

                // false for any result other than "success", true otherwise.
                return isResponseValid;
            }

            @Override
            public boolean onFail(JSONObject response) {
                if (response != null) {
                    String result = response.getString("result");
                    String errMsg = "";
                    // Err-827 shows the server's own errorMsg, Err-814 shows a fixed expiry
                    // message, and every other code shows a fixed wrong-code message.
                    if ("Err-827".equals(result)) {
                        errMsg = response.getString("errorMsg");
                    } else if ("Err-814".equals(result)) {
                        errMsg = "验证码已失效";
                    } else {
                        errMsg = "验证码错误，请重新输入";
                    }
                    showToast(errMsg);
                } else {
                    showToast("网络请求失败！");
                }

                // Returns true in both branches, after a toast.
                return true;
            }
        }, "mobile", mobile, "areaCode", areaCode, "token", token, "yzm",
                code, "type", type);
    }

    private void enterMainPage(){
        showToast("验证成功！");
        // Launches WithdrawAccountActivity and finishes this screen, so going back from there
        // skips the code page.
        Intent intent=new Intent(this, WithdrawAccountActivity.class);
        startActivity(intent);
        finish();
    }

    private void handleWeiboUserInfo(String smsToken) {
        // Forwards every mode flag plus the verified smsToken, then finishes so this screen is not
        // left on the back stack.
        Intent intent = new Intent();
        intent.setClass(this, CreateNewPasswordActivity.class);
        intent.putExtra("isAddUserMsg", isAddUserMsg);
        intent.putExtra("isFindPassword", isFindPassword);
        intent.putExtra("isBindMobile", isBindMobile);
        intent.putExtra("isNewUser", isNewUser);
        intent.putExtra("smsToken", smsToken);
        intent.putExtra("mobile", mobile);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("isUpdateBind", isUpdateBind);
        intent.putExtra("loginType",loginType3);
        intent.putExtra("origin_baseActivity",originActivity);
        intent.putExtra("isChangeMobile", isChangeMobile);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        LogUtil.i("ResendVerificationCodeActivity", "onDestroy");
        super.onDestroy();
        // showLoadingDialog unregisters the receiver that initLoadingDialog registered in
        // onCreate, pairing the two calls.
        showLoadingDialog();
        sharedHandler = null;
        // Cancelling stops pending ticks from updating this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    class ResendCountDownTimer extends CountDownTimer {


        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the counting row is hidden and the resend row is shown as
            // clickable and selected.
            resendCodeLayout.setVisibility(View.GONE);
            resendLayout.setClickable(true);
            resendLayout.setSelected(true);
            resendLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendCodeText.setClickable(false);
            resendCodeText.setSelected(false);
            // Integer division shows whole seconds left: 29500 ms displays 29.
            resendCodeText.setText("" + (millisUntilFinished / 1000));
        }
    }

    private void handleLoginErrorCode(String mobile, String areaCode) {
        int type = 1;
        if (isBindMobile || isUpdateBind) {
            type = 3;
        } else if (isFindPassword) {
            type = 2;
        }  else if (isChangeMobile) {
            type = 4;
        }else if(changeAccount){
            type=5;
        }
        // The two trailing arguments are empty strings; the resulting token arrives through the
        // onSmsSent override below.
        fetchVerificationToken(mobile, areaCode, type, "", "");
    }

    @Override
    protected Activity getHostActivity() {
        return this;
    }

    @Override
    protected void onSmsSent(JSONObject response, String smsToken) {
        // Replacing token makes the next submit check against the newest SMS, and restarting the
        // timer hides the resend row for another 30 seconds.
        token = smsToken;
        countDownTimer.start();
        resendLayout.setVisibility(View.GONE);
        resendCodeLayout.setVisibility(View.VISIBLE);
    }



    @Override
    public void onBackPressed(View v) {
        // Asks for confirmation first; only "confirm" runs the inherited back handling, while
        // cancel keeps the page open.
        new DialogToast(this,"提示","验证码短信可能略有延迟，确定返回并重新开始？","确定","取消",null, ()->
            super.onBackPressed()
        , null);
    }

    private void handleQqUserInfo(String smsToken) {
        LogUtil.i("ResendVerificationCodeActivity", "postModifyBindMobile");
        // Unlike validSms.html, which uses makeUrlBeforeLogin, this request is built with
        // makeUrlAfterLogin.
        String url = ContextUtil.makeUrlAfterLogin("modifyBindMobile.html");
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                LogUtil.i("ResendVerificationCodeActivity", "postModifyBindMobile onSuccess:" + response);
                ToastUtil.showToast("更换手机号成功", Toast.LENGTH_LONG);
                // This broadcast also reaches the page's own MobileResultReceiver, which calls
                // finish as well; finish is also called directly below.
                Intent intent = new Intent("com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT");
                intent.putExtra("result", true);
                sendBroadcast(intent);
                // Removes the cached bind mobile keyed by the current user id; openMainActivity
                // stores the fresh value afterwards.
                ContextUtil.getSP().edit().remove("current_bind_mobile" + UserInfoUtil.getMyUserId()).commit();
                openMainActivity();
                finish();
                return true;
            }

            @Override
            public boolean onFail(String response) {
                LogUtil.i("ResendVerificationCodeActivity", "postModifyBindMobile onFail:" + response);
                if (response != null) {
                    try {
                        JSONObject json = JSON.parseObject(response);
                        if (json.containsKey("result")) {
                            String result = json.getString("result");
                            if (result.startsWith("Err")) {
                                // For example "Err-827" becomes 827; a non-numeric suffix throws,
                                // is caught below, and ends in the generic failure toast.
                                int errCode = Integer.parseInt(result.replaceAll("Err-",
                                        ""));
                                String errorMsg = json.getString("errorMsg");
                                boolean errorHandled = ChangeMobileErrorHandler
                                        .handleChangeMobileErrorCode(ResendVerificationCodeActivity.this, errCode, errorMsg);
                                // A handled code returns true without the generic failure toast.
                                if (errorHandled) {
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ToastUtil.showToast("更换手机号失败", Toast.LENGTH_LONG);
                return false;
            }
        }, url, null, false, "modifyBindMobile.html", Request.Priority.NORMAL, "mobile",
                mobile, "areaCode", areaCode, "smsToken", smsToken);
    }

    private void openMainActivity() {
        // Fetches the current bind mobile, caches it under current_bind_mobile plus the user id,
        // and broadcasts a modify result only when the mobile is non-empty.
        String url = ContextUtil.makeUrlBeforeLogin("getUserBindMobile.html");
        BiLinNetWork.post(new StringResponseCallback() {

            @Override
            public boolean onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                String mobile = json.getString("mobile");
                if (mobile != null && mobile.length() > 0) {
                    ContextUtil.getSP().edit().putString("current_bind_mobile" + UserInfoUtil
                            .getMyUserId(), mobile).commit();
                    Intent intent = new Intent("com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT");
                    intent.putExtra("result", true);
                    sendBroadcast(intent);
                }
                return true;
            }

            @Override
            public boolean onFail(String response) {
                // Failures are ignored: no toast is shown and the cache stays removed.
                return false;
            }
        }, url, null, false, "getUserBindMobile.html", Request.Priority.HIGH);
    }

    private void initLoadingDialog() {
        // The null check stops a second registration if this is called again while the receiver
        // exists.
        if (mobileResultReceiver == null) {
            mobileResultReceiver = new MobileResultReceiver();
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("com.zennorix.action.ACTION_BIND_MOBILE_RESULT");
            filter2.addAction("com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT");
            registerReceiver(mobileResultReceiver, filter2);
        }
    }

    private void showLoadingDialog() {
        if (mobileResultReceiver != null) {
            unregisterReceiver(mobileResultReceiver);
        }
    }

    class MobileResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zennorix.action.ACTION_BIND_MOBILE_RESULT".equals(action)
                    || "com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT".equals(action)) {
                // Only a true result closes the page; false or a missing extra leaves it open.
                if (intent.getBooleanExtra("result", false)) {
                    //绑定手机成功，结束当前页面
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 重新绑定
     */
    public void goRebindDialog(){
        // Opens PhoneNumBindActivity in change-mobile mode through its skipTo helper, then
        // finishes the inherited activity field.
        LogUtil.d("ResendVerificationCodeActivity","重新绑定");
        Intent intent=new Intent();
        intent.putExtra("isChangeMobile",true);
        PhoneNumBindActivity.skipTo(activity, PhoneNumBindActivity.class,intent);
        activity.finish();
    }
}
