/*
 * Lets the user withdraw part of their income balance: they type an amount, it is checked against
 * the known balance, and it is sent to IncomeModel in hundredths, so 12.5 goes out as 1250. The
 * balance and the payout account arrive as intent extras. If either is missing, it is fetched with
 * this instance's hashCode as the request code, and the success callback fills the hint or the
 * account view. A withdraw failure code picks either a toast or a confirm dialog. That dialog
 * leads to account verification or to a third-party re-login, and a re-login that succeeds opens
 * account binding. onCreate must set loginType before any activity result arrives, because
 * onActivityResult routes on it.
 */
package com.yy.ourtimes.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.android.sharesdk.ShareSdk;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.ShareBaseActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.entity.pay.AccountInfo;
import com.yy.ourtimes.entity.pay.IncomeAccount;
import com.yy.ourtimes.model.LoginManager;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.util.AmountUtils;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;

/**
 * 提现Activity
 */
public class WithdrawActivity extends ShareBaseActivity implements TextWatcher, View.OnClickListener,
    ConfirmDialog.ConfirmListener, LoginCallback.SnsLogin, PayCallbacks.IncomeAccountInfo,
    PayCallbacks.IncomeInfo, PayCallbacks.withdraw {

    private static final int BASE_COUNT = 2;

    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_ACCOUNT = "account";
    /**
     * Request codes handed to ConfirmDialog so onConfirm can tell which follow-up the user agreed
     * to.
     */
    public static final int REQUEST_ACCOUNT_VERIFY = 1001;
    public static final int REQUEST_SNS_LOGIN = 1002;

    @InjectBean
    UserModel userModel;
    @InjectBean
    LoginManager snsLoginModel;
    @InjectBean
    IncomeModel incomeModel;

    /**
     * Zero means the balance is unknown: initViews then fetches it and shows no hint. Until a
     * nonzero balance arrives, onClick rejects every positive amount as over the balance.
     */
    private float balance = 0;// 账户余额
    private String account;
    private EditText amountEditText;
    private TextView withdrawButton;
    /**
     * Derived from the current user's source in onCreate; it decides which ShareSdk handler
     * receives activity results.
     */
    private AppConstants.LoginType loginType;

    /**
     * Passing 0 as amount or null as account makes the screen fetch that value itself.
     */
    public static void start(Context context, float amount, String account) {
        context.startActivity(new Intent(context, WithdrawActivity.class)
            .putExtra(EXTRA_AMOUNT, amount).putExtra(EXTRA_ACCOUNT, account));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Users who logged in through Weibo or QQ have every result routed to ShareSdk;
        // super.onActivityResult only runs for other login types.
        if (loginType != null && loginType == AppConstants.LoginType.WEIBO) {
            ShareSdk.INSTANCE.handleWBCallback(requestCode, resultCode, data);
        } else if (loginType != null && loginType == AppConstants.LoginType.QQ) {
            ShareSdk.INSTANCE.handleQQCallback(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 重写onCreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Needs the current user info to be loaded already, and runs before readExtras and
        // initViews.
        loginType = AppConstants.LoginType.fromUserSource(UserSource
            .valueOf(userModel.getCurrentUserInfo().getUserSource()));
        readExtras();
        initViews();
    }

    private void readExtras() {
        if (getIntent() != null) {
            balance = getIntent().getFloatExtra(EXTRA_AMOUNT, 0);
            // A missing account becomes "" so the isEmpty check in initViews triggers a fetch.
            account = getIntent().getStringExtra(EXTRA_ACCOUNT) == null ? "" : getIntent()
                .getStringExtra(EXTRA_ACCOUNT);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        amountEditText = findViewById(R.id.et_money_amount);
        withdrawButton = findViewById(R.id.tv_withdraw);
        withdrawButton.setOnClickListener(this);
        amountEditText.addTextChangedListener(this);
        // setFilters replaces any filters set earlier, so amountFilter is the only one on this
        // field.
        amountEditText.setFilters(new InputFilter[] { amountFilter });
        if (!StringUtils2.isEmpty(account)) {
            ((TextView) findViewById(R.id.tv_account)).setText(account);
        } else {
            // hashCode identifies this screen's request; the result arrives in
            // getIncomeAccountSuccess or getIncomeAccountFailed.
            incomeModel.fetchIncomeAccount(hashCode());// 重新去获取账户信息
        }
        if (balance != 0) {
            amountEditText.setHint(String.format(
                    getResources().getString(R.string.income_withdraw_account_balance_hint),
                    String.valueOf(balance)));
        } else {
            incomeModel.fetchIncomeInfo(hashCode());// 重新去获取最新的账户余额信息
        }
    }

    @Override
    public void getIncomeAccountSuccess(IncomeAccount entity, int requestCode) {
        // An empty account from the server leaves the view and field unchanged.
        if (!StringUtils2.isEmpty(entity.account)) {
            account = entity.account;
            ((TextView) findViewById(R.id.tv_account)).setText(StringUtils2
                .formatAccount(account));
        }
    }

    @Override
    public void getIncomeAccountFailed(int errorCode, String errorMessage, int requestCode) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the button enabled only while the field holds text; clearing the field in onClick
        // disables it again through this callback.
        if (StringUtils2.isEmpty(amountEditText.getText().toString())) {
            withdrawButton.setEnabled(false);
        } else {
            withdrawButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Disabled before validation. Only the withdraw callbacks turn it back on. After the
        // non-numeric toast it stays off until the text is edited, and the zero and over-balance
        // branches clear the field, which keeps it off.
        withdrawButton.setEnabled(false);// 在弹出提示是添加防止多次点击设置
        if (!StringUtils2.isNumeric(amountEditText.getText().toString())) {
            ToastUtils.show(this, getResources().getString(R.string.income_withdraw_amount_error));
        } else {
            float amount = Float.parseFloat(amountEditText.getText().toString());
            if (amount == 0) {
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_not_zero));
                amountEditText.setText("");
                amountEditText.setFocusable(true);
            } else if (amount > balance) {
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_over_balance));
                amountEditText.setText("");
                amountEditText.setFocusable(true);
            } else {
                // The text is scaled by 100 through AmountUtils and rounded to a long, e.g. "0.07"
                // becomes 7.
                incomeModel.withdraw(Math.round(AmountUtils
                    .multiply(amountEditText.getText()
                        .toString(), String.valueOf("100"))));
            }
        }
    }

    @Override
    public void getIncomeInfoSuccess(AccountInfo accountInfo, int requestCode) {
        // Replaces the balance used by onClick; the hint is only shown when the new value is
        // nonzero.
        balance = accountInfo.commissonAmount;
        if (balance != 0) {
            amountEditText.setHint(String.format(
                    getResources().getString(R.string.income_withdraw_account_balance_hint),
                    String.valueOf(balance)));
        }
    }

    @Override
    public void getIncomeInfoFailed(int errorCode, String errorMsg, int requestCode) {
        ToastUtils.show(this, errorMsg);
    }

    @Override
    public void withdrawSuccess(String amount) {
        withdrawButton.setEnabled(true);
        WithdrawSuccessActivity.start(this, account, amount);
        finish();
    }

    @Override
    public void withdrawFailed(int resultCode, String resultMsg) {
        withdrawButton.setEnabled(true);
        // Known codes show fixed messages; -11 instead opens a confirm dialog, and any other code
        // shows the server's own message.
        switch (resultCode) {
            case -13:
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_have_done));
                break;
            case -12:
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_not_now));
                break;
            case -11:
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                builder.setMessage(getResources().getString(R.string.income_withdraw_not_bind));
                builder.setConfirmText(getResources().getString(R.string.income_withdraw_account_bind));
                // Phone-registered users are sent to account verification; everyone else re-logs
                // in through their third-party source.
                if (userModel.getCurrentUserInfo().getUserSource() == UserSource.PHONE.getValue()) {
                    builder.setRequestCode(REQUEST_ACCOUNT_VERIFY);
                } else {
                    builder.setRequestCode(REQUEST_SNS_LOGIN);
                }
                builder.build().showInActivity(this);
                break;
            case -14:
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_low));
                break;
            case -15:
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_belong));
                break;
            default:
                ToastUtils.show(getContext2(), resultMsg);
                break;
        }
    }

    @Override
    public void onConfirm(int requestCode, Object userInfo) {
        switch (requestCode) {
            case REQUEST_ACCOUNT_VERIFY:// 去绑定账号
                AccountVerActivity.start(this);
                break;
            case REQUEST_SNS_LOGIN:// 触发第三方去重新登录
                // Logs in again with the same source as the current user; hashCode is the request
                // code checked in onSnsLoginSuccess.
                snsLoginModel.login(this, AppConstants.LoginType
                    .fromUserSource(UserSource.valueOf(userModel.getCurrentUserInfo().getUserSource())), hashCode(), false, true);
                break;
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onSnsLoginSuccess(int requestCode) {
        // Ignores login results started by other screens, which carry a different request code.
        if (hashCode() == requestCode) {
            WithdrawAccountBindActivity.start(WithdrawActivity.this);
        }
    }

    @Override
    public void onSnsLoginFailed(int requestCode, String message) {

    }

    /**
     * Initialized with the other fields before onCreate runs, so the filter exists by the time
     * initViews installs it.
     */
    InputFilter amountFilter = new AmountInputFilter(this);
}
