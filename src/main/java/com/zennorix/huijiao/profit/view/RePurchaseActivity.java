/*
 * Hosts the repurchase flow: a FragmentRepurchase form, then the picture-code and phone-code pages
 * provided by BaseVerifyCodeFragmentActivity, all driven by a RePurchasePresenter. Submitting a
 * PurseIconAmount on the form starts code sending, submitting a picture code requests an SMS
 * token, and submitting the phone code performs the repurchase with that token. A broadcast
 * receiver asks the presenter to re-query the bound mobile when a bind or modify result is
 * broadcast; it is registered in onCreate and unregistered in onDestroy. Back on a verification
 * page returns to the form instead of closing the screen.
 */
package com.zennorix.huijiao.profit.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zennorix.huijiao.profit.Presenter.RePurchasePresenter;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.purse.view.MyPurseRechargeHistoryActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

import java.util.Map;

public class RePurchaseActivity extends BaseVerifyCodeFragmentActivity implements IWithdrawFragmentInterface, IWithdrawView {
    // ----------View----------
    private FragmentRepurchase rechargeFragment;
    private RePurchasePresenter rePurchasePresenter;

    private BroadcastReceiver bindMobileReceiver;

    private void initLoadingDialog(){
        // The receiver is created once and kept, but each call registers it again.
        if(bindMobileReceiver == null){
            bindMobileReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Acts only once a presenter exists, because the presenter is created in
                    // initData.
                    if (("com.zennorix.action.ACTION_BIND_MOBILE_RESULT".equals(action)
                            || "com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT".equals(action))
                            && rePurchasePresenter != null) {
                        rePurchasePresenter.reQueryBindMobile();
                    }
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zennorix.action.ACTION_BIND_MOBILE_RESULT");
        intentFilter.addAction("com.zennorix.action.ACTION_MODIFY_MOBILE_RESULT");
        registerReceiver(bindMobileReceiver, intentFilter);

    }

    private void unregisterBindReceiver(){
        if(bindMobileReceiver != null){
            unregisterReceiver(bindMobileReceiver);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may be null, so release is guarded.
        if(null != rePurchasePresenter){
            rePurchasePresenter.release();
        }
        unregisterBindReceiver();
    }

    @Override
    protected void initViews() {
        setTitleFunction("回购记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPurseRechargeHistoryActivity.skipTo(RePurchaseActivity.this,true);
            }
        });
        setTitle("回购ME币");
    }

    @Override
    protected void initData() {
        // The fragment reports its submit button back to this activity through setInterface.
        rePurchasePresenter = new RePurchasePresenter(this);
        rechargeFragment = new FragmentRepurchase();
        rechargeFragment.setInterface(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_activity_withdraw_root_layout, rechargeFragment);
        transaction.commit();
    }



    @Override
    public void clickSubmitButtonInRootFragment(Object object) {
        // Submissions that are not a PurseIconAmount are ignored.
        if(object instanceof PurseIconAmount && rePurchasePresenter != null){
            rePurchasePresenter.startSendVerifyCode((PurseIconAmount)object);
        }
    }

    @Override
    protected void onDialogConfirmed() {
    }

    @Override
    public void clickSubmitButtonInPictureCodeFragment(String identifyCode, String graphsid, Map<String, String> requestMap) {
        LogUtil.i("RePurchaseActivity", String.format("checkIdentifyCode code=%s graphsid=%s requestMap=%s",
                identifyCode, graphsid, requestMap));
        // 获取验证码的时候才做账户校验
        if (requestMap != null && requestMap.size() > 0
                && requestMap.get("requestMethod")
                .equals("getToken.html")) {
            // A token is requested only for a non-empty map whose requestMethod is
            // "getToken.html"; a non-numeric type value throws NumberFormatException.
            rePurchasePresenter.getTokenRequest(requestMap.get("mobile"),
                    requestMap.get("areaCode"),
                    Integer.parseInt(requestMap.get("type")),
                    identifyCode, graphsid);
        }
    }

    @Override
    public void clickResendPhoneCodeButtonInPhoneCodeFragment() {
        rePurchasePresenter.sendVerifyCode();
    }


    @Override
    public void clickSubmitButtonInPhoneCodeFragment(String phoneCode, String token) {
        rePurchasePresenter.rePurchaseBilinCoin(token);
    }


    @Override
    public void showFragmentPictureCodePage(String graphsid, Map<String, String> requestMap) {
        // Each verification page disables the title function and changes back handling through
        // setTitleBackEnableNoFinish(true, false); showFragmentFinishPage restores both.
        setTitleBackEnableNoFinish(true, false);
        setTitleFunctionEnable(false);
        super.showFragmentPictureCodePage(graphsid, requestMap);
    }


    @Override
    public void showFragmentPhoneCodePage(String bindMobile, String token) {
        setTitleBackEnableNoFinish(true, false);
        setTitleFunctionEnable(false);
        super.showFragmentPhoneCodePage(bindMobile, token);
    }


    @Override
    public void showFragmentFinishPage() {
        // Hides every fragment, shows the form again and restores the title, its function button
        // and back handling.
        hideAllFragments().show(rechargeFragment).commit();
        setTitleFunctionEnable(true);
        setTitleBackEnableNoFinish(true, true);
        setTitle("回购ME币");
    }



    @Override
    public void onBackPressed() {
        // A hidden form means a verification page is up, so Back returns to the form.
        if (rechargeFragment.isHidden()) {
            showFragmentFinishPage();
        } else {
            super.onBackPressed();
        }
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, RePurchaseActivity.class);
        context.startActivity(intent);
    }



}
