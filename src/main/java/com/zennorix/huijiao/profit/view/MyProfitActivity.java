/*
 * Shows the user's profit figures and withdrawal account, and sends taps on to the withdraw,
 * repurchase, history, rules and account-setting screens. A ProfitPresenter fetches the profit
 * data and the bound-mobile status and answers through the IMyProfitView methods, which keep the
 * latest ProfitInformation and fill the text views. The account label is filled from the Zmxy bind
 * info cached in AccountManager2 on create, on resume and on each ZmxyBindUpdateEvent, and also
 * from presenter callbacks and child-screen results. When AccountManager2 reports a bound account,
 * changing it first needs SMS verification through ProfitCallbackManager, whose success callback
 * opens the code-entry screen. EventBus2 registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.zennorix.huijiao.profit.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.FP;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ZmxyBindInfo;
import com.zennorix.huijiao.hotline.eventbus.ZmxyBindUpdateEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.manager.AccountManager2;
import com.zennorix.huijiao.profit.Presenter.ProfitPresenter;
import com.zennorix.huijiao.profit.interactor.ProfitCallbackManager;
import com.zennorix.huijiao.profit.bean.ProfitInformation;
import com.zennorix.huijiao.profit.event.MyProfitAccountInfoEvent;
import com.zennorix.huijiao.profit.widget.WithdrawImageTextView;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.activity.AccountSecurityActivity;
import com.zennorix.huijiao.ui.activity.login.ResendVerificationCodeActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.config.Env;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.yy.ourtimes.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的盈利页
 */
public class MyProfitActivity extends BaseActivity implements View.OnClickListener, IMyProfitView {
    private static final String TAG = "MyProfitActivity";
    private TextView totalProfitText;
    private TextView dayProfitText;
    private TextView monthProfitText;
    private TextView canCheckoutProfitText;
    private TextView withdrawAccountText;
    private LinearLayout withdrawAccountLayout;
    private String withdrawAccountJson;
    /**
     * Phone number taken from the Zmxy bind info or from the account JSON, whichever wrote it
     * last.
     */
    private String boundPhone;
    private String accountId;
    private DialogToast withdrawLimitDialog;
    private DialogToast bindAlipayDialog;
    private ProgressDialog loadingDialog;
    private ProfitInformation profitInformation;
    private ProfitPresenter profitPresenter;
    /**
     * Filled by onGetUserBindMobileRequest; hasBindMobile decides whether verification sends an
     * SMS or offers to bind a phone first.
     */
    private String bindMobile;
    private Boolean hasBindMobile = false;


    private boolean profitLoaded = false;
    private boolean verifying = false;
    /**
     * Stays false until some path has written the account label; the account-row click does
     * nothing while it is false.
     */
    private boolean accountReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt);
        // The presenter is built before initViews because initViews reads its cached profit info
        // and schedules a query through it.
        profitPresenter = new ProfitPresenter(this, this);
        initViews();
        initProgressDialog();
        // The account label and bind status are also requested in onResume, so on first start both
        // run twice.
        refreshProfitAccount();
        requestBindMobileStatus();
        EventBus2.register(this);
    }

    /**
     * Delivered on the main thread because the handler writes to views; it re-reads the cached
     * bind info rather than using the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZmxyBindUpdateEvent event) {
        refreshProfitAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestBindMobileStatus();
        refreshProfitAccount();
        // Clears the callback target that showAlipayVerifyDialog registers, so
        // ProfitCallbackManager stops pointing at this activity whenever it comes back to the
        // front.
        ProfitCallbackManager.getInstance().setCallbackIMyProfitView(null);

    }

    private void refreshProfitAccount(){
        ZmxyBindInfo zmxyBindInfo = AccountManager2.getInstance().getZmxyBindInfo();
        // The Alipay account is shown only when bind info exists, isZmxyBinded is true and the
        // account is non-empty; any other case shows the unset text. Both branches set
        // accountReady.
        if (zmxyBindInfo != null && zmxyBindInfo.isZmxyBinded()
                && StringUtil.isNotEmpty(zmxyBindInfo.getAlipayAccount())) {
            showZmxyAccount(zmxyBindInfo);
        } else {
            showUnsetAccount();
        }
    }

    private void showZmxyAccount(ZmxyBindInfo bindInfo){
        boundPhone = bindInfo.getPhone();
        // The label shows the account as formatted by generateLockedPhoneNumber, not the raw
        // value.
        withdrawAccountText.setText(
                WithdrawImageTextView.generateLockedPhoneNumber(bindInfo.getAlipayAccount()));
        accountReady = true;
        LogUtil.i(TAG, "account = " + withdrawAccountText.getText());
    }

    private void showUnsetAccount(){
        accountReady = true;
        withdrawAccountText.setText(getResources().getString(R.string.text_profit_unset_account));
    }

    private void initProgressDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, including Back; with setCancelable(false) and no
        // outside-touch cancel, only dismissLoading closes this dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        loadingDialog.setMessage("请稍后...");
        loadingDialog.setCancelable(false);
    }

    private void initViews() {
        setTitle(getResources().getString(R.string.title_my_profit));

        findViewById(R.id.actionbar_tv_right).setVisibility(View.VISIBLE);
        findViewById(R.id.actionbar_tv_right).setOnClickListener(this);

        totalProfitText = findViewById(R.id.text_profit_total);
        dayProfitText = findViewById(R.id.text_profit_day);
        monthProfitText = findViewById(R.id.text_profit_month);
        canCheckoutProfitText = findViewById(R.id.can_checkout_profit);
        withdrawAccountText = findViewById(R.id.text_profit_withdraw_account);
        withdrawAccountLayout = findViewById(R.id.btn_profit_withdraw_account);
        withdrawAccountLayout.setOnClickListener(this);

        findViewById(R.id.my_profit_withdraw_rules).setOnClickListener(this);
        findViewById(R.id.btn_profit_withdraw_history).setOnClickListener(this);
        findViewById(R.id.btn_profit_withdraw).setOnClickListener(this);
        findViewById(R.id.btn_profit_repurchase).setOnClickListener(this);

        // Draws any profit info the presenter already holds, so figures appear before the network
        // reply arrives.
        ProfitInformation profitInfo = profitPresenter.getProfitInfo();
        if (profitInfo != null) {
            setProfitInformation(profitInfo);
        }
        // The fresh query is posted to run on the UI thread after 300 ms.
        totalProfitText.postDelayed(new Runnable() {
            @Override
            public void run() {
                profitPresenter.queryProfitInfo();
            }
        }, 300);

    }

    /**
     * 发送验证码
     **/
    private void showAlipayVerifyDialog() {
        // On confirm with a known bound mobile, this activity is registered as the callback
        // target, then an SMS token is requested with area code "86" and type 5; success arrives
        // in onSendSmsSuccess. Without a mobile the user is offered phone binding instead.
        new DialogToast(this, "", "为保证提现安全，需对你的账号进行验证。",
                "确定", "取消", null, new DialogToast.OnClickDialogToastListener() {
            @Override
            public void onPositiveClick() {
                if (hasBindMobile) {
                    ProfitCallbackManager.getInstance().setCallbackIMyProfitView(MyProfitActivity.this);
                    ProfitCallbackManager.getInstance().getTokenRequest(bindMobile, "86", 5, "", "");
                } else {
                    showBindPhoneDialog();
                }
            }
        });
    }

    private void showBindPhoneDialog() {
        new DialogToast(this, "", "发送验证码失败，未检测到绑定手机号。是否立即绑定？",
                "是", "否", null, new DialogToast.OnClickDialogToastListener() {
            @Override
            public void onPositiveClick() {
                // Choosing yes opens AccountSecurityActivity and finishes this screen.
                Intent intent = new Intent(MyProfitActivity.this, AccountSecurityActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void startResendCode(String token, String bindMobile) {
        Intent intent = new Intent(this, ResendVerificationCodeActivity.class);
        // ResendVerificationCodeActivity receives the changeAccount flag, the mobile, the fixed
        // "86" area code and the SMS token.
        intent.putExtra("changeAccount", true);
        intent.putExtra("mobile", bindMobile);
        intent.putExtra("areaCode", "86");
        intent.putExtra("token", token);

        startActivity(intent);
    }


    private void requestBindMobileStatus() {
        profitPresenter.getUserBindMobileRequest();
    }


    @Override
    public void onGetUserBindMobileRequest(JSONObject jo) {
        // An empty or missing mobile leaves hasBindMobile as it was; only a non-empty value sets
        // it true.
        bindMobile = jo.getString("mobile");
        if (bindMobile != null && bindMobile.length() > 0) {
            LogUtil.e(TAG, "getUserBindMobileRequest()" + bindMobile);
            hasBindMobile = true;
        }
    }

    /**
     * 点击事件
     *
     * @param v 点击的View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_tv_right:
                // Env picks between the test and production record pages; both use the same title
                // string.
                if (Env.instance().isTestEnv()) {
                    SingleWebPageActivity.skipWithUrl(this, "http://static-test.example/withdrawal/#/incoming-record",
                            getResources().getString(R.string.text_record_withdraw_gift));
                } else {
                    SingleWebPageActivity.skipWithUrl(this, "https://static.example/withdrawal/#/incoming-record",
                            getResources().getString(R.string.text_record_withdraw_gift));
                }
                break;
            case R.id.btn_profit_repurchase:// 去回购
                RePurchaseActivity.skip(MyProfitActivity.this);
                break;
            case R.id.btn_profit_withdraw:// 提现
                // Withdraw is ignored until profit info has loaded. The account passed is whatever
                // the label shows, which may be the unset placeholder text or a formatted account,
                // or null when the label is empty.
                if (profitInformation != null) {
                    CharSequence content = withdrawAccountText.getText();
                    String account = (FP.empty(content)) ? null : content.toString();
                    profitPresenter.withdraw(profitInformation.canCheckoutProfit, account);
                }
                break;
            case R.id.my_profit_withdraw_rules:// 点击查看规则
                SingleWebPageActivity.skipWithUrl(this, "https://static.example/withdrawRules/",
                        getResources().getString(R.string.text_profit_withdraw_rules));
                break;
            case R.id.btn_profit_withdraw_account:// 设置提现账户
                // If isBind is true, the user goes through SMS verification; otherwise
                // WithdrawAccountActivity opens with request code 101, handled in
                // onActivityResult.
                if (accountReady) {
                    if(AccountManager2.getInstance().isBind()){
                        showAlipayVerifyDialog();
                    }else{
                        Intent intent = new Intent(this, WithdrawAccountActivity.class);
                        intent.putExtra("from", "MyProfitActivity");
                        startActivityForResult(intent, 101);
                    }
                }
                break;
            case R.id.btn_profit_withdraw_history:// 查看提现记录
                WithdrawHistoryActivity.skipTo(this);
                break;
        }
    }

    /**
     * 设置收益信息
     *
     * @param profitInformation 收益信息
     */
    @Override
    public void setProfitInformation(ProfitInformation profitInformation) {
        LogUtil.i(TAG, "setProfitData: " + profitInformation.toString());
        this.profitInformation = profitInformation;
        // Each amount is multiplied by 100 and truncated to long before generateOnePointFloat
        // formats it; for example 12.345 becomes 1234. A float just below the intended value can
        // drop one more unit.
        String profitCanCheckout = StringUtil.generateOnePointFloat((long)(profitInformation.canCheckoutProfit * 100));
        canCheckoutProfitText.setText(profitCanCheckout);
        String profitToday = StringUtil.generateOnePointFloat((long)(profitInformation.todayProfit * 100));
        dayProfitText.setText(profitToday);
        String profitTotal = StringUtil.generateOnePointFloat((long)(profitInformation.totalProfit * 100));
        totalProfitText.setText(profitTotal);
        String profitMonth = StringUtil.generateOnePointFloat((long)(profitInformation.monthProfit * 100));
        monthProfitText.setText(profitMonth);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyProfitAccountInfoEvent event) {
        // Replaces only the label and leaves accountReady untouched.
        withdrawAccountText.setText(WithdrawImageTextView.generateLockedPhoneNumber(event.account));
    }

    /**
     * 提现账户信息
     *
     * @param accountInfo 手机号、支付宝帐号
     */
    @Override
    public void setWithdrawAccountInfo(JSONObject accountInfo) {
        // When isBind is false, accountInfo is ignored and the unset text is shown. Otherwise the
        // phoneNumber and accountId keys are read and accountId is shown formatted.
        if(!AccountManager2.getInstance().isBind()){
            setWithdrawInfoAccountEmpty();
        }else {
            withdrawAccountJson = accountInfo.toString();
            boundPhone = accountInfo.getString("phoneNumber");
            accountId = accountInfo.getString("accountId");
            withdrawAccountText.setText(WithdrawImageTextView.generateLockedPhoneNumber(accountId));
            accountReady = true;
            LogUtil.i(TAG, "account = " + withdrawAccountText.getText());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    // For 101 the returned account is shown as received, without the
                    // generateLockedPhoneNumber formatting used elsewhere.
                    accountId = data.getStringExtra("account");
                    withdrawAccountText.setText(accountId);
                }
                break;
                case 102: {
                    // For 102 a fresh query runs after 300 ms, and the withdrawn amount is
                    // subtracted from the local balance at once; for example 50.0 minus 20.0
                    // leaves 30.0, drawn from 3000. A missing extra defaults to 0 and leaves the
                    // balance unchanged.
                    totalProfitText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            profitPresenter.queryProfitInfo();
                        }
                    }, 300);
                    float amount = data.getFloatExtra("amount", 0);
                    profitInformation.canCheckoutProfit -= amount;
                    canCheckoutProfitText.setText(
                            StringUtil.generateOnePointFloat((long)(profitInformation.canCheckoutProfit * 100)));
                }
                break;
            }

        }
    }

    /**
     * 设置账户信息为空
     */
    @Override
    public void setWithdrawInfoAccountEmpty() {
        accountReady = true;
        withdrawAccountText.setText(getResources().getString(R.string.text_profit_unset_account));
    }


    /**
     * 显示绑定支付宝的Dialog
     */
    @Override
    public void showDialogBindAlipay() {
        // The dialog is built once and reused, and a later call shows it only if it is not already
        // showing. Its positive button performs a click on the account row, so the same
        // account-setting flow runs.
        if (bindAlipayDialog == null) {
            bindAlipayDialog = new DialogToast(this, null,
                    getResources().getString(R.string.text_withdraw_limited_fist_bind_alipay),
                    "绑定", "取消", null, new DialogToast.OnClickDialogToastListener() {
                @Override
                public void onPositiveClick() {
                    withdrawAccountLayout.performClick();
                }
            });
        } else if (!bindAlipayDialog.isShowing()) {
            bindAlipayDialog.show();
        }
    }


    @Override
    public void showDialogAlipayAccount() {

    }

    @Override
    public void showDialogAboutRules() {

    }

    /**
     * 显示提现受限Dialog
     */
    @Override
    public void showWithdrawLimitedDialog(String content) {
        // Built once and reused; the content is replaced only on the reuse path, before show.
        if (withdrawLimitDialog == null) {
            withdrawLimitDialog = new DialogToast(this, null, content, "确定", null, null,
                    new DialogToast.OnClickDialogToastListener() {
                        @Override
                        public void onPositiveClick() {
                        }
                    });
        } else if (!withdrawLimitDialog.isShowing()) {
            withdrawLimitDialog.setContent(content);
            withdrawLimitDialog.show();
        }
    }

    /**
     * 显示Toast信息
     *
     * @param message 提示信息Toast
     */
    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
    }

    /**
     * 静态方法—>跳转到 MyProfitActivity
     *
     * @param context 上下文
     */
    public static void skipTo(Context context) {
        context.startActivity(new Intent(context, MyProfitActivity.class));
    }

    @Override
    public void skipToWithdrawPage() {
        // WithdrawActivity opens only when bind info is cached, with the Alipay account and the
        // current available amount; its result returns under request code 102.
        ZmxyBindInfo zmxyBindInfo = AccountManager2.getInstance().getZmxyBindInfo();
        if(zmxyBindInfo != null) {
            startActivityForResult(new Intent(MyProfitActivity.this, WithdrawActivity.class)
                            .putExtra("account", zmxyBindInfo.getAlipayAccount())
                            .putExtra("amount", profitInformation.canCheckoutProfit),
                    102);
        }

    }

    @Override
    public void showLoading() {
        // The dialog is not shown while the activity is finishing or when it is already visible.
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFail(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSendSmsSuccess(String bindMobile, String token) {
        startResendCode(token, bindMobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter before leaving the event bus.
        profitPresenter.onDestroy();
        EventBus2.unregister(this);
    }
}
