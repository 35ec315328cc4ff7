/*
 * Shows the user's income figures and payout account, and starts the withdrawal and
 * account-binding flows. onCreate derives the login type from the user source and draws any cached
 * AccountInfo and IncomeAccount through the same success callbacks that server replies use. It
 * then queries fresh data tagged with hashCode(). Binding goes through AccountVerActivity for
 * phone users, or a confirm dialog and a third-party login for others. A withdrawal first asks
 * incomeModel whether it is allowed before WithdrawActivity opens. accountInfo and incomeAccount
 * are shared by all these callbacks.
 */
package com.yy.ourtimes.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.yy.android.sharesdk.ShareSdk;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.ShareBaseActivity;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.entity.pay.AccountInfo;
import com.yy.ourtimes.entity.pay.IncomeAccount;
import com.yy.ourtimes.model.LoginManager;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.pay.LocalDataCache;
import com.yy.ourtimes.util.AmountUtils;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;

public class IncomeActivity extends ShareBaseActivity
        implements View.OnClickListener, ConfirmDialog.ConfirmListener,
        LoginCallback.SnsLogin, PayCallbacks.BindIncomeAccount, PayCallbacks.CheckWithdrawEnable,
        PayCallbacks.IncomeAccountInfo, PayCallbacks.IncomeInfo, PayCallbacks.withdraw {

    public static final String TAG = "IncomeActivity";
    public static final int REQUEST_VERIFY_PHONE = 0x3e9;
    public static final int REQUEST_SNS_LOGIN = 0x3ea;
    private static final String KEY_ACCOUNT_INFO = "accountInfo";

    @InjectBean
    IncomeModel incomeModel;

    @InjectBean
    LoginManager bindAccountModel;

    @InjectBean
    UserModel userModel;

    private AccountInfo accountInfo;
    private IncomeAccount incomeAccount;
    private AppConstants.LoginType loginType;

    public static void start(Context context) {
        Intent intent = new Intent(context, IncomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Results are routed by login type, not by request code: for Weibo and QQ users every result
     * goes to the ShareSdk handler and super is skipped, while any other type, or a null type,
     * falls through to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginType != null && loginType == AppConstants.LoginType.WEIBO) {
            ShareSdk.INSTANCE.handleWBCallback(requestCode, resultCode, data);
        } else if (loginType != null && loginType == AppConstants.LoginType.QQ) {
            ShareSdk.INSTANCE.handleQQCallback(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);

        loginType = AppConstants.LoginType.fromUserSource(
                UserSource.valueOf(userModel.getCurrentUserInfo().getUserSource()));

        setupToolbar();
        setupClickListeners();

        loadCachedData();

        //获取收益信息，账号信息
        incomeModel.queryIncomeInfo(hashCode());
        // Both queries carry hashCode() as the request id, which the failure callbacks compare
        // against so they show only this screen's errors.
        incomeModel.queryIncomeAccount(hashCode());
    }

    /**
     * Cached objects are rendered through the success callbacks; when nothing is cached an empty
     * object is created instead, so later reads such as accountInfo.commissonAmount in onClick or
     * incomeAccount.account in WithdrawEnable find an object.
     */
    private void loadCachedData() {
        accountInfo = LocalDataCache.load(this, AccountInfo.class);
        incomeAccount = LocalDataCache.load(this, IncomeAccount.class);

        if (accountInfo != null) {
            getIncomeInfoSuccess(accountInfo, hashCode());
        } else {
            accountInfo = new AccountInfo();
        }
        if (incomeAccount != null) {
            getIncomeAccountSuccess(incomeAccount, hashCode());
        } else {
            incomeAccount = new IncomeAccount();
        }
    }

    private void setupToolbar() {
        setSupportActionBar((ToolbarEx) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_income, menu);
        // The menu's action_save item is retitled as the withdrawal-record entry, which
        // onOptionsItemSelected handles.
        MenuItem item = menu.findItem(R.id.action_save);
        item.setTitle(getResources().getString(R.string.income_withdraw_record));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isFurther = false;
        if (item.getItemId() == R.id.action_save) {
            //提现记录
            WithdrawRecordActivity.start(this);
            isFurther = true;
        } else {
            isFurther = super.onOptionsItemSelected(item);
        }
        return isFurther;
    }

    private void setupClickListeners() {
        findViewById(R.id.rl_income_account).setOnClickListener(this);
        findViewById(R.id.income_rule).setOnClickListener(this);
        findViewById(R.id.ll_midou_income).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_income_account:
                //收款账户
                if (userModel.getCurrentUserInfo().getUserSource() == UserSource.PHONE.getValue()) {
                    AccountVerActivity.start(this);
                } else {
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                    builder.setMessage(getResources().getString(R.string.income_withdraw_account_check));
                    builder.setConfirmText(getResources().getString(R.string.income_withdraw_check));
                    builder.setRequestCode(REQUEST_SNS_LOGIN);

                    ConfirmDialog mConfrimDialog = builder.build();
                    mConfrimDialog.showInActivity(this);
                }
                break;
            case R.id.tv_withdraw:
                // A zero or negative balance is rejected locally; otherwise the balance is sent in
                // hundredths, so 12.5 becomes 1250, and any finer fraction is cut off by the long
                // cast.
                if (accountInfo.commissonAmount > 0) {
                    //去提现
                    incomeModel.checkWithdrawEnable((long) (accountInfo.commissonAmount * 100));
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.income_withdraw_low));
                }
                break;
            case R.id.income_rule:
                //收益规则
                WebViewActivity.startWebViewWithTitle(this, "http://static.example/s/static/share/commission_rules.html",
                        getResources().getString(R.string.income_rule));
                break;
            case R.id.ll_midou_income:
                //蜜豆收益 详情
                MiDouIncomeActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void getIncomeInfoSuccess(AccountInfo accountInfo, int requestId) {
        // Renders before storing and does not check requestId, so both cached data and any reply
        // to the query update the screen.
        showIncomeInfo(accountInfo);
        this.accountInfo = accountInfo;
    }

    private void showIncomeInfo(AccountInfo accountInfo) {

        //今日蜜豆收益
        TextView todayMidou = findViewById(R.id.tv_today_income);
        todayMidou.setText(String.valueOf(accountInfo.todayIncomeMidou));

        //本月蜜豆收益
        TextView mouthMidou = findViewById(R.id.tv_mouth_income);
        // The monthly figure adds todayIncomeMidou to thisMonthIncomeMidou, so 120 and 30 show
        // 150.
        mouthMidou.setText(String.valueOf(accountInfo.thisMonthIncomeMidou + accountInfo.todayIncomeMidou));

        //上月蜜豆收益，上月提成收益
        TextView lastMouthMidou = findViewById(R.id.tv_last_mouth_income);
        lastMouthMidou.setText(String.format(getResources().getString(R.string.income_last_midou_format),
                accountInfo.lastMonthIncomeMidou, StringUtils2.formatMoney(String.valueOf(accountInfo.lastMonthIncomeCommisson))));

        //累计提成收益
        TextView allMoney = findViewById(R.id.tv_all_money);
        allMoney.setText(String.format(getResources().getString(R.string.income_money_format),
                StringUtils2.formatMoney(String.valueOf(accountInfo.totalIncomeCommisson))));

        //提成余额
        TextView notWithdraw = findViewById(R.id.tv_not_withdraw);
        notWithdraw.setText(String.format(getResources().getString(R.string.income_money_format),
                StringUtils2.formatMoney(String.valueOf(accountInfo.commissonAmount))));
    }

    @Override
    public void getIncomeInfoFailed(int errorCode, String message, int requestId) {
        // Errors are shown only for requests this instance issued, matched by hashCode(), and the
        // toast uses the application context.
        if (hashCode() == requestId) {
            ToastUtils.show(getApplication(), message);
        }
    }

    @Override
    public void getIncomeAccountSuccess(IncomeAccount incomeAccount, int requestId) {
        // A reply without an account shows the empty-account text and hides the icon_alipay view,
        // keeping the previous incomeAccount object instead of replacing it.
        if (incomeAccount != null && incomeAccount.account != null) {
            this.incomeAccount = incomeAccount;
            findViewById(R.id.icon_alipay).setVisibility(View.VISIBLE);
            TextView account = findViewById(R.id.tv_income_account);
            account.setText(StringUtils2.formatAccount(incomeAccount.account));
        } else {
            findViewById(R.id.icon_alipay).setVisibility(View.GONE);
            TextView account = findViewById(R.id.tv_income_account);
            account.setText(getResources().getString(R.string.income_account_null));
        }
    }

    @Override
    public void getIncomeAccountFailed(int errorCode, String message, int requestId) {
        if (hashCode() == requestId) {
            ToastUtils.show(getApplication(), message);
        }
    }

    @Override
    public void BindIncomeAccountSuccess(String account, int requestId) {
        TextView accountView = findViewById(R.id.tv_income_account);
        accountView.setText(StringUtils2.formatAccount(account));
        // incomeAccount is non-null here because loadCachedData created one when the cache was
        // empty, so the new account is ready for WithdrawEnable.
        incomeAccount.account = account;
    }

    @Override
    public void BindIncomeAccountFailed(int errorCode, String message, int requestId) {
        //绑定账号失败
        ToastUtils.show(this, message);
    }

    @Override
    public void onConfirm(int requestCode, Object data) {
        // REQUEST_VERIFY_PHONE opens AccountVerActivity without asking for a result, so after a
        // correct code that screen goes on to WithdrawAccountBindActivity itself;
        // REQUEST_SNS_LOGIN starts a third-party login with this instance's hashCode as the
        // request id.
        switch (requestCode) {
            case REQUEST_VERIFY_PHONE:
                AccountVerActivity.start(this);
                break;
            case REQUEST_SNS_LOGIN:
                //第三方登录，拿到绑定账号
                bindAccountModel.snsLogin(this,
                        AppConstants.LoginType.fromUserSource(UserSource.valueOf(userModel.getCurrentUserInfo().getUserSource())),
                        hashCode(), false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onSnsLoginSuccess(int requestId) {
        // Only a login this instance started goes on to the binding screen.
        if (hashCode() == requestId) {
            Logger.info(TAG, "sns login success,begin bind -------->");
            WithdrawAccountBindActivity.start(this);
        }
    }

    @Override
    public void onSnsLoginFailed(int requestId, String errorMsg) {
        ToastUtils.show(this, getResources().getString(R.string.income_withdraw_check_failed));
    }

    @Override
    public void WithdrawEnable() {
        // Passes the balance and bound account held in the fields, as last set by the income
        // callbacks or by a bind.
        WithdrawActivity.start(this, accountInfo.commissonAmount, incomeAccount.account);
    }

    @Override
    public void WithdrawNotEnable(int errorCode, String errorMsg) {
        // -11 offers a binding dialog whose request code follows the user source, the same split
        // as the account row's click. -12 and -13 each show their own fixed message, and -14 and
        // -15 share the low-balance message of the local check in onClick. Any other code shows
        // the server's message.
        switch (errorCode) {
            case -11:
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                builder.setMessage(getResources().getString(R.string.income_withdraw_not_bind));
                builder.setConfirmText(getResources().getString(R.string.income_withdraw_account_bind));
                if (userModel.getCurrentUserInfo().getUserSource() == UserSource.PHONE.getValue()) {
                    builder.setRequestCode(REQUEST_VERIFY_PHONE);
                } else {
                    builder.setRequestCode(REQUEST_SNS_LOGIN);
                }
                ConfirmDialog mConfrimDialog = builder.build();
                mConfrimDialog.showInActivity(this);
                break;
            case -12:
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_not_now));
                break;
            case -13:
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_have_done));
                break;
            case -14:
            case -15:
                ToastUtils.show(this, getResources().getString(R.string.income_withdraw_low));
                break;
            default:
                ToastUtils.show(this, errorMsg);
                break;
        }
    }

    @Override
    public void withdrawSuccess(String withdrawAmount) {
        //提现成功后，应重新刷新
        double remainCommisson = AmountUtils.subtract(String.valueOf(accountInfo.commissonAmount), withdrawAmount);

        TextView notWithdraw = findViewById(R.id.tv_not_withdraw);
        notWithdraw.setText(String.format(getResources().getString(R.string.income_money_format),
                remainCommisson + ""));
        accountInfo.commissonAmount = (float) remainCommisson;
        //刷新本地数据
        incomeModel.queryIncomeInfo(hashCode());
    }

    @Override
    public void withdrawFailed(int errorCode, String errorMsg) {
    }
}
