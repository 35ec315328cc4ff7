/*
 * Runs a three-step phone binding screen: step 1 shows the number the server has bound to the
 * account, step 2 has the user re-enter and verify that number by SMS, and step 3 verifies a new
 * number by SMS and submits it as the new binding. The static currentStep picks what updateStepUi
 * shows, and click handlers and network callbacks change it before calling updateStepUi. Sending a
 * code chains getSmsToken into sendSms, which stores the token and starts a 30-tick countdown on
 * the send button. The next button posts the typed code with that token to validSms, whose success
 * moves step 2 to step 3 or, in step 3, calls postModifyBindMobile. Intent extras pick the
 * starting step and the SMS type value, and a "loginBindPhoneNum" source ties the screen to the
 * login flow through a stored config flag and a logout on back.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.SimpleTimer;
import com.zennelia.baseall.utils.TimeUtil2;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.newlogin.bind.phone.BindPhoneHandler;
import com.zennorix.huijiao.newlogin.logout.LogoutHelper;
import com.zennorix.huijiao.support.widget.MessageDialog;
import com.zennorix.huijiao.ui.activity.control.ChangeMobileErrorHandler;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.yy.ourtimes.R;

public class PhoneNumBindActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Two length caps: 11 characters when the country code is "86" (and by default), 20 for any
     * other code. onActivityResult swaps between them.
     */
    private InputFilter[] phoneNumFilters;
    private InputFilter[] textFilters;

    private TextView countryNameText;
    private TextView countryCodeText;
    private EditText phoneNumEdit;
    private EditText verifyCodeEdit;
    private Button sendVerifyCodeButton;
    private Button nextButton;

    /**
     * Both flags come from intent extras and default to false. skipTo sets only isBindMobile.
     */
    private boolean isBindMobile;// 是否需要绑定手机号
    private boolean isChangeMobile;// 是否需要更换手机号
    /**
     * Starts null and is set only by onSmsSent. validSmsCode posts whatever value it holds as the
     * "token" parameter.
     */
    private String token;// 验证码token

    /**
     * Static, so the step is shared by every instance of this screen and keeps its value after the
     * activity is destroyed. initViews resets it on every creation, to step 1 when neither
     * isChangeMobile nor isBindMobile is set.
     */
    private static int currentStep = 1;// 1:显示已绑定手机号, 2:验证当前手机号, 3:绑定新手机号

    /**
     * Created lazily by the first startCountDown and reused afterwards. countDownSeconds is reset
     * to 30 on every start and drops by one per tick.
     */
    private SimpleTimer countDownTimer;// 计时器
    private int countDownSeconds = 30;// 倒数的秒单位
    /**
     * Compared with "loginBindPhoneNum" in parseIntent, onBackPressed and the postModifyBindMobile
     * success path.
     */
    private String dispatchFrom;// 页面来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        // parseIntent must run before initViews, because initViews reads the two flags to choose
        // the starting step.
        parseIntent();
        // The filter arrays must exist before initViews applies phoneNumFilters to the phone
        // field.
        phoneNumFilters = new InputFilter[]{new InputFilter.LengthFilter(11)};
        textFilters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        initViews();
        // Listener setup comes last because it uses the button and edit fields that initViews
        // assigns.
        bindListeners();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more countdown ticks post work to a destroyed screen's button.
        stopCountDown();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        isBindMobile = intent.getBooleanExtra("isBindMobile", false);
        isChangeMobile = intent.getBooleanExtra("isChangeMobile", false);
        dispatchFrom = intent.getStringExtra("dispatchFrom");
        // In the login binding flow the success flag is cleared on entry, and only
        // postModifyBindMobile's success path sets it back to true. It therefore reads true only
        // when a binding finished after this screen opened.
        if ("loginBindPhoneNum".equals(dispatchFrom)) {
            ContextUtil.setBooleanConfig("IS_BIND_PHONE_SUCCESS_BY_LOGIN", false);
        }
    }

    /**
     * Set true by startCountDown and cleared by stopCountDown once a timer exists. While true, the
     * phone-number watcher keeps the send button disabled, whatever is typed.
     */
    boolean isCodeSending = false;

    private void initViews() {
        // isChangeMobile wins over isBindMobile, so with both set the screen opens at step 1. Only
        // isBindMobile opens at step 3, and neither opens at step 1. The reset matters because
        // currentStep is static and would otherwise carry a previous instance's step.
        if (isChangeMobile) {
            currentStep = 1;
        } else if (isBindMobile) {
            currentStep = 3;
        } else {
            currentStep = 1;
        }
        countryNameText = findViewById(R.id.tv_country_name);
        countryCodeText = findViewById(R.id.tv_country_id);

        phoneNumEdit = findViewById(R.id.et_phone_num);
        phoneNumEdit.setFilters(phoneNumFilters); // 手机号最多11位

        verifyCodeEdit = findViewById(R.id.et_verify_code);

        sendVerifyCodeButton = findViewById(R.id.bt_send_verify_code);
        nextButton = findViewById(R.id.bt_next);
        // Runs last because every step case touches the view fields assigned above.
        updateStepUi();
    }

    private void updateStepUi() {

        // Values other than 1 to 3 leave the views unchanged. Step 1 reloads the bound number from
        // the server each time it is entered.
        switch (currentStep) {
            case 1:
                setTitle("绑定手机号");
                findViewById(R.id.show_bind_mobile_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.update_bind_phone_ll).setVisibility(View.GONE);
                ContextUtil.hideSoftKeyboard(PhoneNumBindActivity.this, verifyCodeEdit);
                ContextUtil.hideSoftKeyboard(PhoneNumBindActivity.this, phoneNumEdit);
                loadBindedPhoneNum();
                break;

            case 2:
                setTitle("当前手机号验证");
                findViewById(R.id.show_bind_mobile_ll).setVisibility(View.GONE);
                findViewById(R.id.update_bind_phone_ll).setVisibility(View.VISIBLE);
                // Step 2 hides the country selector, so the country code used for verification is
                // whatever countryCodeText already holds.
                findViewById(R.id.ll_country_id).setVisibility(View.GONE);
                findViewById(R.id.verify_phone_tips).setVisibility(View.VISIBLE);
                findViewById(R.id.bt_help).setVisibility(View.VISIBLE);
                nextButton.setText("下一步");
                // Clearing the fields fires the text watchers, which disable both buttons because
                // the text is empty. The explicit setEnabled(false) calls below set the same state
                // directly.
                verifyCodeEdit.setText("");
                phoneNumEdit.setText("");

                phoneNumEdit.requestFocus();
                sendVerifyCodeButton.setEnabled(false);
                nextButton.setEnabled(false);

                ContextUtil.hideSoftKeyboard(PhoneNumBindActivity.this, verifyCodeEdit);
                ContextUtil.hideSoftKeyboard(PhoneNumBindActivity.this, phoneNumEdit);
                break;

            case 3:
                setTitle("绑定手机号");

                findViewById(R.id.show_bind_mobile_ll).setVisibility(View.GONE);
                findViewById(R.id.update_bind_phone_ll).setVisibility(View.VISIBLE);
                // Step 3 shows the country selector so the new number may use another code, hides
                // the help entry, and labels the next button as the final action.
                findViewById(R.id.ll_country_id).setVisibility(View.VISIBLE);
                findViewById(R.id.verify_phone_tips).setVisibility(View.GONE);
                findViewById(R.id.bt_help).setVisibility(View.GONE);

                nextButton.setText("完成");
                verifyCodeEdit.setText("");
                phoneNumEdit.setText("");

                phoneNumEdit.requestFocus();
                sendVerifyCodeButton.setEnabled(false);
                nextButton.setEnabled(false);

                ContextUtil.hideSoftKeyboard(PhoneNumBindActivity.this, verifyCodeEdit);
                ContextUtil.hideSoftKeyboard(PhoneNumBindActivity.this, phoneNumEdit);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the screen first. In the login binding flow, leaving
        // without binding then calls LogoutHelper.onLogoutByProtocol.
        super.onBackPressed();
        if ("loginBindPhoneNum".equals(dispatchFrom)) {
            LogoutHelper.onLogoutByProtocol();
        }
    }

    /**
     * 加载当前已经绑定的手机号
     */
    private void loadBindedPhoneNum() {

        // Result handling: code 0 with a non-empty number shows it formatted by
        // StringUtil.getFormatMobile. Code 0 with a null or empty number leaves the label as it
        // was. Any other code shows the unbound text. Label writes are posted with
        // TaskExecutor.postToMainThread instead of being done inside the callback.
        queryBindedPhone(new OnGetBindedPhoneNumCallback() {

            @Override
            public void onGetResult(int code, final String mobile) {
                // 获取已经绑定的手机号
                if (code == 0) {
                    if (mobile != null && mobile.length() > 0) {
                        final String formatedMobile = StringUtil
                                .getFormatMobile(mobile);
                        TaskExecutor.postToMainThread(new Runnable() {

                            @Override
                            public void run() {
                                ((TextView) findViewById(R.id.bind_mobile_text))
                                        .setText(formatedMobile);
                            }
                        });

                    }

                } else {
                    TaskExecutor.postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.bind_mobile_text))
                                    .setText("未绑定");
                        }
                    });
                }

            }
        });

    }

    private void bindListeners() {
        // All click targets go through onClick, which tells them apart by view id.
        findViewById(R.id.ll_country_id).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.bt_help).setOnClickListener(this);
        findViewById(R.id.actionbar_ll_back).setOnClickListener(this);
        sendVerifyCodeButton.setOnClickListener(this);
        phoneNumEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The send button is enabled only when the phone field is non-empty and no
                // countdown is running. For example, typing a digit while isCodeSending is true
                // keeps it disabled, and stopCountDown re-enables it later.
                if (TextUtils.isEmpty(phoneNumEdit.getText().toString())) {
                    sendVerifyCodeButton.setEnabled(false);
                } else {
                    if (s == null || s.length() == 0 || isCodeSending) {
                        sendVerifyCodeButton.setEnabled(false);
                    } else {
                        sendVerifyCodeButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any non-empty code enables the next button. There is no length check here, so a
                // wrong code is rejected only by validSmsCode's server response.
                if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                    nextButton.setEnabled(false);
                } else {
                    if (s == null || s.length() == 0) {
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the country picker, launched with request code 3 in
        // onClick, is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    String countryName = data.getStringExtra("country_name");
                    String countryId = data.getStringExtra("country_id");
                    countryNameText.setText(countryName);
                    // The code is stored with a "+" prefix. onClick strips "(", ")" and "+" and
                    // trims to get the bare code back, so "+86" becomes "86".
                    countryCodeText.setText("+" + countryId);
                    // change filter
                    String phoneNum = phoneNumEdit.getText().toString();
                    // toString never returns null here, so the cursor moves to the end of the
                    // current text, or to 0 when the field is empty.
                    int selectionEnd = phoneNum == null ? 0 : phoneNum.length();
                    phoneNumEdit.setSelection(selectionEnd);

                    // An exact match on "86" selects the 11-character cap. Every other code,
                    // including an empty one, gets the 20-character cap.
                    InputFilter[] filters = "86".equals(countryId) ? phoneNumFilters
                            : textFilters;
                    phoneNumEdit.setFilters(filters);
                    break;
            }
        }
    }

    protected void onSmsSent(JSONObject response, String token) {
        // The token from getSmsToken is kept for validSmsCode. The countdown starts only after the
        // server reports that the SMS was sent.
        this.token = token;
        startCountDown();
    }

    /**
     * Opens the screen with only isBindMobile set: true starts at step 3, false at step 1.
     */
    public static void skipTo(Context ctx, boolean isBindMobile) {
        Intent intent = new Intent();
        intent.putExtra("isBindMobile", isBindMobile);
        intent.setClass(ctx, PhoneNumBindActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * according the type to get sms token
     */
    private void requestSmsCode(String mobileNum, String countryId) {
        // Type precedence here is bind (3) over change (4), with 1 as the default. initViews uses
        // the opposite precedence for the step, so with both flags set the screen starts at step 1
        // but sends type 3.
        int type = 1;
        if (isBindMobile) {
            type = 3;
        } else if (isChangeMobile) {
            type = 4;
        }

        // This path always sends empty authcode and graphsid values.
        getSmsToken(mobileNum, countryId, type, "", "");
    }

    /**
     * get sms token
     */
    protected void getSmsToken(final String mobile, final String areaCode,
                               final int type, String authcode, String graphsid) {
        // The request is skipped entirely when checkNetworkConnection(true) returns false.
        if (ContextUtil.checkNetworkConnection(true)) {
            String getTokenUrl = ContextUtil.makeUrlBeforeLogin("getToken.html");

            net.post(getTokenUrl, null, false, false,
                    new JsonResponseCallback() {

                        @Override
                        public boolean onSuccess(JSONObject response) {
                            String result = response.getString("result");
                            if ("success".equals(result)) {
                                // In step 3, a number the server marks with isRegist "true"
                                // already belongs to another account, so a toast is shown and no
                                // SMS is sent. Otherwise the "data" field becomes the token passed
                                // to sendSms.
                                if (currentStep == 3
                                        && "true".equals(response
                                        .getString("isRegist"))) {
                                    ToastUtil.showToast("该手机号已被其他账号绑定");
                                } else {
                                    sendSms(mobile, areaCode,
                                            response.getString("data"), type);
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean onFail(JSONObject response) {
                            if (response != null) {
                                String result = response.getString("result");
                                // A result starting with "Err" shows the server's errorMsg. Any
                                // other failing result shows nothing, and a null response shows
                                // the generic failure toast.
                                if (result.startsWith("Err")) {
                                    result = response.getString("errorMsg");
                                    showToast(result);
                                }
                            } else {
                                showToast("获取验证码失败!");
                            }
                            return true;
                        }

                    }, "mobile", mobile, "areaCode", areaCode, "type", type,
                    "authcode", authcode, "graphsid", graphsid);
        }
    }

    /**
     * request for sms
     */
    private void sendSms(final String mobile, final String areaCode,
                         final String token, final int type) {
        // Chained from getSmsToken. The token passed in, not a field of this response, goes to
        // onSmsSent.
        if (ContextUtil.checkNetworkConnection(true)) {
            String sendSmsUrl = ContextUtil.makeUrlBeforeLogin("sendSms.html");
            net.post(sendSmsUrl, null, false, false,
                    new JsonResponseCallback() {
                        @Override
                        public boolean onSuccess(JSONObject response) {

                            String result = response.getString("result");

                            // A response without result "success" shows nothing and starts no
                            // countdown, so the send button stays as it is.
                            if ("success".equals(result)) {
                                showToast("验证码已发送，请查收");
                                onSmsSent(response, token);
                            }
                            return true;
                        }

                        @Override
                        public boolean onFail(JSONObject response) {
                            LogUtil.i("PhoneNumBindActivity",
                                    "sendSmsRequest result error" + response);
                            // Any failure, whatever the response holds, shows the same generic
                            // message.
                            showToast("获取验证码失败!");
                            return false;
                        }
                    }, "mobile", mobile, "areaCode", areaCode, "token", token,
                    "type", type);
        }
    }

    /**
     * Maps every outcome to the two codes of OnGetBindedPhoneNumCallback: 0 with the "mobile"
     * field when result is "success", and -1 with "" for a null response, any other result, or
     * onFail. A null callback is tolerated. The request uses HttpRequestBuilder with mixed=0, high
     * priority, common parameters and no cookie.
     */
    private void queryBindedPhone(final OnGetBindedPhoneNumCallback callback) {
        String url = ContextUtil.makeUrlBeforeLogin("getUserBindMobile.html");

        new HttpRequestBuilder(url).setCallback(new JsonResponseCallback() {

            @Override
            public boolean onSuccess(JSONObject response) {
                if (callback != null) {
                    if (response == null) {
                        callback.onGetResult(-1, "");
                    } else {
                        String result = response.getString("result");
                        if (!"success".equals(result)) {
                            callback.onGetResult(-1, "");
                        } else {
                            // The value can be null when the field is absent. Callers receive code
                            // 0 with null: loadBindedPhoneNum then leaves the label unchanged, and
                            // verifyAndChangeMobile's comparison fails.
                            String mobile = response.getString("mobile");

                            callback.onGetResult(0, mobile);
                        }
                    }

                }
                return false;
            }

            @Override
            public boolean onFail(JSONObject response) {
                if (callback != null) {
                    callback.onGetResult(-1, "");
                }
                return false;
            }
        }).addParam("mixed", 0).highPriority(true).withCommonParam(true)
                .withCookie(false).build().execute();
    }

    /**
     * Failures always arrive as -1 together with an empty string, never as null.
     */
    public interface OnGetBindedPhoneNumCallback {
        /**
         * @param ret
         *            0 on success, -1 on failure
         **/
        void onGetResult(int ret, String phoneNum);
    }

    /**
     * Sends the new number, its area code and the submit token returned by validSms to the
     * after-login modifyBindMobile endpoint.
     */
    private void postModifyBindMobile(final String mobile,
                                      final String areaCode, final String smsToken) {
        LogUtil.i("PhoneNumBindActivity", "postModifyBindMobile");
        String url = ContextUtil.makeUrlAfterLogin("modifyBindMobile.html");
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                LogUtil.i("PhoneNumBindActivity", "postModifyBindMobile onSuccess:"
                        + response);
                ToastUtil.showToast("绑定手机号成功", Toast.LENGTH_LONG);

                // 修改当前步骤
                currentStep = 1;
                stopCountDown();

                // 更新当前账户信息 已绑定手机号
                AccountManager accountManager = AccountManager.getInstance();
                Account account = accountManager.getCurrentAccount();
                account.setBindMobile(true);
                accountManager.updateAccount(account);

                // In the login flow the success flag is stored, BindPhoneHandler is notified and
                // the screen closes. Otherwise step 1 is redrawn, which reloads and shows the new
                // bound number.
                if ("loginBindPhoneNum".equals(dispatchFrom)) {
                    ContextUtil.setBooleanConfig("IS_BIND_PHONE_SUCCESS_BY_LOGIN", true);
                    BindPhoneHandler.onDealBindPhoneSuccess();
                    finish();
                } else {
                    updateStepUi();
                }

                return true;
            }

            @Override
            public boolean onFail(String response) {
                LogUtil.i("PhoneNumBindActivity", "postModifyBindMobile onFail:"
                        + response);
                if (response != null) {
                    try {
                        // A result such as "Err-123" becomes 123 after "Err-" is removed, and
                        // ChangeMobileErrorHandler gets the code and message. When it returns
                        // true, no generic toast is shown.
                        JSONObject errorResponse = JSON.parseObject(response);
                        if (errorResponse.containsKey("result")) {
                            String result = errorResponse.getString("result");
                            if (result.startsWith("Err")) {
                                int errorCode = Integer.parseInt(result
                                        .replaceAll("Err-", ""));
                                String errorMsg = errorResponse
                                        .getString("errorMsg");

                                if (ChangeMobileErrorHandler.handleChangeMobileErrorCode(PhoneNumBindActivity.this, errorCode, errorMsg)) {
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Text that is not JSON, or a suffix that is not a number such as "Err-x",
                        // ends up here and falls through to the generic failure toast.
                        e.printStackTrace();
                    }

                }

                ToastUtil.showToast("更换手机号失败", Toast.LENGTH_LONG);
                return false;
            }

        }, url, null, false, "modifyBindMobile.html", Request.Priority.NORMAL, "mobile",
                mobile, "areaCode", areaCode, "smsToken", smsToken);
    }

    /**
     * 如果30分钟内操作超过5次
     */
    private boolean canRequestChangeMobile() {
        // Keeps a per-user window start time and attempt counter, with keys suffixed by the user
        // id. With no recorded start (0), or a window older than 30 as measured by
        // TimeUtil2.getTimeInterval, a new window starts with the counter at 0 and the attempt is
        // allowed. Inside the window, a counter of 5 or more shows a dialog and denies the
        // attempt.
        boolean isNeedNewPhoneNum = false;
        long lastTime = ContextUtil.getLongConfig(
                "first_change_mobile_time" + UserInfoUtil.getMyUserIdInt(), 0);
        long currentTime = System.currentTimeMillis();
        if (0 != lastTime) {
            if (TimeUtil2.getTimeInterval(lastTime, currentTime) <= 30) {
                int times = ContextUtil.getIntConfig("change_mobile_times"
                        + UserInfoUtil.getMyUserIdInt(), 0);
                if (5 <= times) {
                    new MessageDialog(this, "提示", "操作过于频繁，请30分钟后重试", "确定")
                            .show();
                } else {
                    isNeedNewPhoneNum = true;
                }
            } else {
                ContextUtil.setLongConfig("first_change_mobile_time"
                        + UserInfoUtil.getMyUserIdInt(), currentTime);
                ContextUtil.setIntConfig("change_mobile_times"
                        + UserInfoUtil.getMyUserIdInt(), 0);
                isNeedNewPhoneNum = true;
            }
        } else {
            ContextUtil.setLongConfig("first_change_mobile_time"
                    + UserInfoUtil.getMyUserIdInt(), currentTime);
            ContextUtil.setIntConfig("change_mobile_times"
                    + UserInfoUtil.getMyUserIdInt(), 0);
            isNeedNewPhoneNum = true;
        }
        return isNeedNewPhoneNum;
    }

    private void verifyAndChangeMobile(String mobileNum, String phoneNum,
                                       String countryId) {
        // The server-bound number must equal the typed number exactly, with no formatting. On a
        // mismatch a toast is shown and the counter is left alone.
        if (!TextUtils.equals(mobileNum, phoneNum)) {
            ToastUtil.showToast("手机号错误");
        } else {

            // 在请求获取验证码的时候需要判断30分钟内操作次数不超过5次
            int times = ContextUtil.getIntConfig("change_mobile_times"
                    + UserInfoUtil.getMyUserIdInt(), 0);
            // The counter grows before the rate check, so denied attempts count too. Example: the
            // first attempt goes 0→1, then canRequestChangeMobile starts a window and resets it to
            // 0. Attempts two to five reach 1 to 4 and are allowed, and the sixth reaches 5 and is
            // denied.
            ContextUtil.setIntConfig("change_mobile_times"
                    + UserInfoUtil.getMyUserIdInt(), ++times);

            // 如果离上次操作没有超过30分钟
            // 则判断是否超过5次
            if (canRequestChangeMobile()) {
                // The typed number, which has just been checked against the bound one, is the
                // number the SMS goes to.
                requestSmsCode(phoneNum, countryId);
            }
        }
    }

    private boolean checkPhoneNumValid(String phoneNum, String countryId,
                                       String message) {
        boolean ret = false;
        // The do/while(false) block is a breakable scope. An empty number shows a toast and
        // returns false without running any format check.
        do {
            if (phoneNum == null || phoneNum.length() <= 0) {
                ToastUtil.showToast("手机号错误");
                break;
            }
            // "86" numbers go through ErrorHandler.isMobileNo and every other code through
            // isAbroadMobileNo. Both show the same toast when the check fails.
            if ("86".equals(countryId)) {

                ret = ErrorHandler.isMobileNo(phoneNum);
                if (!ret) {
                    ToastUtil.showToast("手机号错误");
                }
            } else {

                ret = ErrorHandler.isAbroadMobileNo(phoneNum);
                if (!ret) {
                    ToastUtil.showToast("手机号错误");
                }
            }
        } while (false);
        return ret;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ok) {
            // Moves from the bound-number view (step 1) to verifying the current number.
            currentStep = 2;
            updateStepUi();
        } else if (v.getId() == R.id.ll_country_id) {
            Intent it = new Intent(this, CountryCodeActivity.class);
            // Request code 3 is the value onActivityResult matches to read the chosen country.
            startActivityForResult(it, 3);
        } else if (v.getId() == R.id.bt_send_verify_code) {
            // Rapid repeat taps are dropped before any validation or network call.
            if (ErrorHandler.isFastDoubleClick()) {
                return;
            }
            final String phoneNum = phoneNumEdit.getText().toString();
            // Gives the bare code, for example "(+86)" becomes "86". validSmsCode and the format
            // check expect this form.
            final String countryId = String.valueOf(countryCodeText.getText()
                    .toString().trim().replaceAll("\\(", "")
                    .replaceAll("\\)", "").replaceAll("\\+", ""));
            if (checkPhoneNumValid(phoneNum, countryId, "手机号码错误")) {

                // Step 2 fetches the bound number fresh and compares it before requesting a code.
                // Step 3 requests a code straight away. In step 1 the form is hidden and nothing
                // happens.
                if (currentStep == 2) {
                    queryBindedPhone((ret, mobile) -> {
                        if (ret == 0) {
                            verifyAndChangeMobile(mobile, phoneNum, countryId);
                        } else {
                            new MessageDialog(this, "提示",
                                    "获取绑定手机号失败，请稍后再试！",
                                    "确定")
                                    .show();
                        }
                    });
                } else if (currentStep == 3) {
                    requestSmsCode(phoneNum, countryId);
                }
            }

        } else if (v.getId() == R.id.bt_next) {
            if (ErrorHandler.isFastDoubleClick()) {
                return;
            }
            final String phoneNum = phoneNumEdit.getText().toString();
            final String countryId = String.valueOf(countryCodeText.getText()
                    .toString().trim().replaceAll("\\(", "")
                    .replaceAll("\\)", "").replaceAll("\\+", ""));
            final String verifyCode = verifyCodeEdit.getText().toString();
            // toString never yields null, so this rejects only an empty code.
            if (verifyCode != null && verifyCode.length() > 0) {
                validSmsCode(verifyCode, phoneNum, countryId);
            } else {
                ToastUtil.showToast("验证码错误");
            }

        } else if (v.getId() == R.id.bt_help) {
            // The help entry reports a click event, then opens a page of target type 4. The URL
            // variant depends on whether a user id is available.
            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.PHONE_BIND_HELP_CLICK, new String[]{"1"});
            DispatchInfo dispatchInfo = new DispatchInfo();
            dispatchInfo.targetType = 4;
            if (UserInfoUtil.getMyUserId() == null
                    || "".equals(UserInfoUtil.getMyUserId())) {
                dispatchInfo.targetUrl = ContextUtil.makeUrlOfKF("a/page/im.html");
            } else {
                dispatchInfo.targetUrl = ContextUtil.makeUrlOfKF("a/page/im.html",
                        true);
            }
            DispatchPage.turnPage(this, dispatchInfo);
            return;

        } else if (v.getId() == R.id.actionbar_ll_back) {
            // Step 2, or step 3 reached through the change flow, goes back to step 1 and stops the
            // countdown. Step 1, and a step 3 opened directly for binding, leave through
            // onBackPressed, which can log out in the login flow.
            if (currentStep == 2 || (currentStep == 3 && isChangeMobile)) {
                stopCountDown();
                currentStep = 1;
                updateStepUi();
            } else {
                onBackPressed();
            }

        }
    }

    /**
     * @param smsCode    sms code
     * @param mobileNum  mobile
     * @param countryId: Chinese: 86 USA: 1
     */
    private void validSmsCode(final String smsCode, final String mobileNum,
                              final String countryId) {
        // Uses the same type precedence as requestSmsCode: bind 3, then change 4, then 1. It sends
        // the token stored by onSmsSent together with the typed code as "yzm".
        if (ContextUtil.checkNetworkConnection(true)) {
            String validSmsUrl = ContextUtil.makeUrlBeforeLogin("validSms.html");
            int type;
            if (isBindMobile) {
                type = 3;
            } else {
                type = isChangeMobile ? 4 : 1;
            }

            net.post(validSmsUrl, null, false, false,
                    new JsonResponseCallback() {

                        @Override
                        public boolean onSuccess(JSONObject response) {
                            LogUtil.e("PhoneNumBindActivity",
                                    "validSmsRequest.onSuccess response="
                                            + response);
                            String result = response.getString("result");
                            // The "data" field is the submit token that postModifyBindMobile
                            // needs. It is read before the result check but used only on success.
                            String submitToken = response.getString("data");
                            boolean ret = false;
                            if ("success".equals(result)) {
                                String isRegist = response.getString("isRegist");

                                // After step 2 succeeds, stopCountDown posts its button update,
                                // and updateStepUi then clears the phone field at once. When the
                                // posted check runs it sees empty text, so the send button stays
                                // disabled until the new number is typed.
                                if (currentStep == 2) {
                                    currentStep = 3;
                                    stopCountDown();

                                    updateStepUi();
                                } else if (currentStep == 3) {
                                    // A new number already registered elsewhere stops the flow
                                    // here with a toast.
                                    if ("true".equals(isRegist)) {
                                        ToastUtil.showToast("该手机号已被其他账号绑定");
                                    } else {
                                        // 最后一步，提交绑定新手机号。
                                        postModifyBindMobile(mobileNum,
                                                countryId, submitToken);
                                    }

                                }
                                // The method returns true only when result is "success". In step 1
                                // nothing changes, even on success.
                                ret = true;
                            }
                            return ret;
                        }

                        @Override
                        public boolean onFail(JSONObject response) {
                            String result;
                            if (response != null) {
                                result = response.getString("result");
                                // "Err-827" shows the server's own message, "Err-814" shows the
                                // expired-code text, and any other error shows the wrong-code
                                // text. A null response shows a network failure message.
                                if ("Err-827".equals(result)) {
                                    result = response.getString("errorMsg");
                                } else if ("Err-814".equals(result)) {
                                    result = "验证码已失效";
                                } else {
                                    result = "验证码错误";
                                }
                                showToast(result);
                            } else {
                                showToast("网络请求失败！");
                            }

                            return true;
                        }
                    }, "mobile", mobileNum, "areaCode", countryId, "token",
                    token, "yzm", smsCode, "type", type);
        }
    }

    private void startCountDown() {
        if (null == countDownTimer) {
            // Each tick posts its work to the button. The first tick after a start shows "30秒",
            // and the counter drops once per tick. When it goes from 1 to 0, stopCountDown
            // restores the button. The zero branch runs only if a tick handles a counter that is
            // already 0.
            countDownTimer = new SimpleTimer(1000, 30, () -> {
                if (sendVerifyCodeButton != null) {
                    sendVerifyCodeButton.post(() -> {
                        if (countDownSeconds == 0
                                && !TextUtils.isEmpty(phoneNumEdit.getText().toString())) {
                            sendVerifyCodeButton.setEnabled(true);
                            sendVerifyCodeButton.setText("发验证码");
                        } else {
                            sendVerifyCodeButton.setText(countDownSeconds + "秒");
                            sendVerifyCodeButton.setEnabled(false);
                        }
                        countDownSeconds--;
                        if (countDownSeconds == 0) {
                            stopCountDown();
                        }
                    });
                }
                return true;
            });
            // The tick body already posts its work to the button, so the timer itself is told not
            // to run ticks on the UI thread.
            countDownTimer.runInUIThread(false);
        }
        // Each new code restarts the count at 30. isCodeSending is set afterwards, so the phone
        // watcher keeps the button disabled during the countdown.
        countDownSeconds = 30;
        countDownTimer.start();
        isCodeSending = true;
    }

    private void stopCountDown() {
        if (sendVerifyCodeButton != null) {
            // The button update is posted, so it runs after the caller's current UI work and reads
            // the phone field at that later moment. It enables the button only when the field is
            // non-empty and restores the send label.
            sendVerifyCodeButton.post(() -> {
                if (!TextUtils.isEmpty(phoneNumEdit.getText().toString())) {
                    sendVerifyCodeButton.setEnabled(true);
                } else {
                    sendVerifyCodeButton.setEnabled(false);
                }
                sendVerifyCodeButton.setText("发验证码");
            });
        }
        if (null != countDownTimer) {
            countDownTimer.stop();
            // The flag is cleared only when a timer exists. Before the first code is sent there is
            // nothing to stop, and the flag is still false.
            isCodeSending = false;
        }
    }

}
