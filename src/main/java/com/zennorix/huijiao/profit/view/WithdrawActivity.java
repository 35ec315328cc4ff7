package com.zennorix.huijiao.profit.view;

import android.content.Intent;
import android.os.Bundle;

import com.zennorix.huijiao.profit.Presenter.WithdrawPresenter;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.Map;

/**
 * Withdraws income to the account in the "account" extra, up to the "amount" extra: the amount is
 * typed and checked, confirmed with a code sent to the bound phone (a picture code first when the
 * server asks for one), and the finish page shows what was withdrawn, which is handed back in the
 * result's "amount". Amounts of 5000 and more need the ID card data submitted.
 */
public class WithdrawActivity extends BaseVerifyCodeFragmentActivity {
    /** The withdraw account type of Alipay. */
    private static final int ACCOUNT_TYPE_ALIPAY = 1;

    private FragmentWithdraw withdrawFragment;
    private FragmentFinishWithdraw finishFragment;
    private WithdrawPresenter presenter;
    private String account;
    private float balance;
    private float withdrawAmount;
    private String realMobile;
    /** Whether the ID card data was submitted, as the server says; 0 for not. */
    private int submitState;

    @Override
    protected void initViews() {
        setTitle("提现");
    }

    @Override
    protected void initData() {
        account = getIntent().getStringExtra("account");
        balance = getIntent().getFloatExtra("amount", 0);
        presenter = new WithdrawPresenter(this, this);
        withdrawFragment = FragmentWithdraw.newInstance(account, balance);
        withdrawFragment.setInterface(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_activity_withdraw_root_layout, withdrawFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getUserWithdrawData(UserInfoUtil.getMyUserIdInt());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public int getSubmitState() {
        return submitState;
    }

    public void setSubmitState(int submitState) {
        this.submitState = submitState;
    }

    public void toUploadIDCardPage() {
        startActivity(new Intent(this, UploadIDCardInfoActivity.class));
    }

    @Override
    public void clickSubmitButtonInRootFragment(Object info) {
        try {
            withdrawAmount = Float.parseFloat(String.valueOf(info));
        } catch (NumberFormatException e) {
            showMessage("请输入有效提现金额");
            return;
        }
        presenter.checkWithdraw(withdrawAmount, balance);
    }

    @Override
    public void showFragmentPhoneCodePage(String sessionId, String phone) {
        realMobile = phone;
        super.showFragmentPhoneCodePage(sessionId, phone);
    }

    @Override
    public void clickResendPhoneCodeButtonInPhoneCodeFragment() {
        presenter.getTokenRequest(realMobile, "86", 5, "", "");
    }

    @Override
    public void clickSubmitButtonInPhoneCodeFragment(String sessionId, String code) {
        presenter.validSmsRequest(sessionId, "86", realMobile, code, ACCOUNT_TYPE_ALIPAY, withdrawAmount);
    }

    @Override
    public void clickSubmitButtonInPictureCodeFragment(String code, String graphsid, Map<String, String> params) {
        if (params != null && "getToken.html".equals(params.get("requestMethod"))) {
            presenter.getTokenRequest(params.get("mobile"), params.get("areaCode"),
                    Integer.parseInt(params.get("type")), code, graphsid);
        }
    }

    @Override
    public void showFragmentFinishPage() {
        finishFragment = FragmentFinishWithdraw.newInstance(account, withdrawAmount);
        finishFragment.setInterface(this);
        hideAllFragments().add(R.id.fragment_activity_withdraw_root_layout, finishFragment).commit();
        setTitle("提现完成");
        setResult(RESULT_OK, new Intent().putExtra("amount", withdrawAmount));
    }

    @Override
    public void clickOKButtonInFinishWithdrawFragment() {
        finish();
    }

    @Override
    protected void onDialogConfirmed() {
    }

    @Override
    public void onBackPressed() {
        // Back from a code page returns to the amount; after the withdrawal it closes the screen.
        if (finishFragment == null && withdrawFragment.isHidden()) {
            hideAllFragments().show(withdrawFragment).commit();
            setTitle("提现");
        } else {
            super.onBackPressed();
        }
    }
}
