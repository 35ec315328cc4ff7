/*
 * Base for withdrawal screens that walk the user through picture and SMS verification inside one
 * container. Subclasses build their views and data in initViews and initData, which onCreate calls
 * with the loading dialog created between them. Verification pages are shown as fragments in the
 * same layout, and each switch hides every other fragment first. The activity doubles as the
 * fragments' callback and as the view that shows loading, toasts and a confirm dialog whose OK
 * button leads to onDialogConfirmed.
 */
package com.zennorix.huijiao.profit.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.profit.interactor.ProfitCallbackManager;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.Map;

/**
 * 包含手机验证和图形验证的基础类
 */

public abstract class BaseVerifyCodeFragmentActivity extends BaseActivity implements IWithdrawFragmentInterface, IWithdrawView {
    protected FragmentPictureCodeVerify pictureCodeFragment;        //验证图形 Fragment
    protected FragmentPhoneCodeVerify phoneCodeFragment;            //验证手机 Fragment
    private ProgressDialog loadingDialog;//进度对话框
    private DialogToast dialogToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d6);
        initViews();
        // Created after initViews but before initData, so initData may already call showLoading.
        initLoadingDialog();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback held by the shared ProfitCallbackManager so it no longer refers to
        // this activity once it is destroyed.
        ProfitCallbackManager.getInstance().setCallback(null);
    }

    protected abstract void initViews();
    protected abstract void initData();

    //隐藏当前所有Fragment
    protected FragmentTransaction hideAllFragments(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for(Fragment item:getSupportFragmentManager().getFragments()){
            transaction.hide(item);
        }
        return transaction;
    }

    @Override
    public void showFragmentPictureCodePage(String url,Map<String, String> requestMap) {
        // The fragment is created once and reused; later calls only switch to it and hand it the
        // new URL and parameters.
        if (null == pictureCodeFragment) {
            pictureCodeFragment = FragmentPictureCodeVerify.newInstance(url);
            pictureCodeFragment.setInterface(this);
            hideAllFragments()
                .add(R.id.fragment_activity_withdraw_root_layout, pictureCodeFragment)
                .commit();
        } else {
            hideAllFragments().show(pictureCodeFragment).commit();
        }
        // On the first call the commit has not run yet, so the fragment only stores these values
        // and loads the picture when its view is created.
        pictureCodeFragment.setCodeUrlAndRequestMap(url,requestMap);
        setTitle(getResources().getString(R.string.title_profit_withdraw_input_picture_code));
    }

    @Override
    public void showFragmentPhoneCodePage(final String requestId,String phoneNumber) {
        if (null == phoneCodeFragment) {
            phoneCodeFragment = FragmentPhoneCodeVerify.newInstance(phoneNumber);
            phoneCodeFragment.setInterface(this);
            hideAllFragments().add(R.id.fragment_activity_withdraw_root_layout, phoneCodeFragment)
                              .commit();
        } else {
            hideAllFragments().show(phoneCodeFragment).commit();
        }
        // Same pattern as the picture page: on first creation the fragment's views and timer do
        // not exist yet, so only the request id is kept until its view is built.
        phoneCodeFragment.sendSmsRequestSuccess(requestId,phoneNumber);
        setTitle(getResources().getString(R.string.title_profit_withdraw_input_code));
    }

    @Override
    public void showWithdrawLimitedDialog(String information) {
    }

    @Override
    public void clickOKButtonInFinishWithdrawFragment() {
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Returning true swallows every key, including Back, so together with setCancelable(false)
        // the dialog closes only through dismissLoading.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        loadingDialog.setMessage("请稍候....");
        loadingDialog.setCancelable(false);

    }

    @Override
    public void showDialogToast(String content) {
        // A dialog that is already showing keeps its text; a new message is applied only when the
        // dialog is hidden.
        if(dialogToast == null) {
            dialogToast = new DialogToast(this, null, content,
                    "确定", null, null,
                    new DialogToast.OnClickDialogToastListener() {
                        @Override
                        public void onPositiveClick() {
                            onDialogConfirmed();
                        }
                    }, null);
        } else {
            if(!dialogToast.isShowing()){
                dialogToast.setContent(content);
                dialogToast.show();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showLoading() {
        // Skipped while the activity is finishing, so no dialog is put on a closing window.
        if (!isFinishing()) {
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected abstract void onDialogConfirmed();
}
