/*
 * SMS code entry page of the withdrawal flow. The host calls sendSmsRequestSuccess after each SMS
 * is sent, which stores the request id and restarts the 30-second resend countdown;
 * ResendCountDownTimer swaps the countdown and the resend button as it runs. Submit is enabled
 * only while the input is non-empty and passes the stored id and the typed code to the host.
 * Resend goes to the host and rebind opens the phone binding screen. The page is shown and hidden
 * by the host, and hiding it also closes the keyboard.
 */
package com.zennorix.huijiao.profit.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.profit.widget.WithdrawImageTextView;
import com.zennorix.huijiao.ui.activity.PhoneNumBindActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

/**
 * 验证手机码
 */

public class FragmentPhoneCodeVerify extends Fragment {
    private Button submitButton;
    private LinearLayout resendButtonLayout;
    private EditText codeInput;
    private LinearLayout resendLayout;
    private TextView resendCountView;
    private TextView phoneView;
    private Button rebindButton;

    /**
     * Holds the request id passed to sendSmsRequestSuccess, which submit sends with the code; null
     * until that call.
     */
    private String phoneNumber;
    /**
     * Set when the rebind screen is opened so onResume knows the user is coming back from it.
     */
    private boolean returningFromRebind = false;
    private ResendCountDownTimer resendTimer;
    private IWithdrawFragmentInterface callback;

    public void setInterface(IWithdrawFragmentInterface callback) {
        this.callback = callback;
    }

    public static FragmentPhoneCodeVerify newInstance(String phoneNumber) {
        FragmentPhoneCodeVerify fragment = new FragmentPhoneCodeVerify();
        Bundle bundle = new Bundle();
        bundle.putString("phone",phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("FragmentPhoneCodeVerify", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("FragmentPhoneCodeVerify", "onCreateView");
        View view = inflater.inflate(R.layout.hn, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        phoneView = view.findViewById(R.id.tv_fragment_verify_code_phone);
        phoneView.setText(WithdrawImageTextView.generateLockedPhoneNumber(getArguments().getString("phone")));
        resendLayout = view.findViewById(R.id.btn_fragment_resend_code);
        resendButtonLayout = view.findViewById(R.id.btn_fragment_resend_btn);
        submitButton = view.findViewById(R.id.btn_fragment_commit_verify);
        rebindButton = view.findViewById(R.id.btn_rebind);
        resendCountView = view.findViewById(R.id.tv_resend_ver_code);
        codeInput = view.findViewById(R.id.edit_fragment_verify_code);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps submit disabled for an empty field; any typed character enables it.
                if (s == null || s.length() == 0)
                    submitButton.setEnabled(false);
                else
                    submitButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软键盘
                ContextUtil.hideSoftKeyboard(getActivity(),codeInput);
                callback.clickSubmitButtonInPhoneCodeFragment(phoneNumber,codeInput.getText().toString());
            }
        });

        rebindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("isChangeMobile",true);
                PhoneNumBindActivity.skipTo(getActivity(),PhoneNumBindActivity.class,intent);
                // The flag is set after the binding screen is launched; onResume checks it when
                // the user returns.
                returningFromRebind = true;
            }
        });

        // Starts disabled because the field is empty; the text watcher enables it later.
        submitButton.setEnabled(false);
        resendButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.clickResendPhoneCodeButtonInPhoneCodeFragment();
            }
        });

        codeInput.requestFocus();
        ContextUtil.showSoftKeyboard(getActivity(),codeInput);
        // 30 seconds with one tick per second; the countdown starts as soon as the view is built.
        resendTimer = new ResendCountDownTimer(30*1000,1000);
        resendTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(returningFromRebind){
            // Leaves this page once the user returns from the rebind screen, then clears the flag
            // so a later resume stays put.
            getActivity().onBackPressed();
            returningFromRebind = false;
        }
    }

    //短信已经发送成功，更新状态
    public void sendSmsRequestSuccess(String requestId, String phone) {
        // When this runs right after the fragment is added, its views and timer do not exist yet,
        // so only the id is kept; initViews then starts the timer and shows the number from the
        // arguments.
        phoneNumber = requestId;
        if (null != resendTimer) {
            resendTimer.start();
        }
        if (null != phoneView) {
            phoneView.setText(WithdrawImageTextView.generateLockedPhoneNumber(phone));
        }
    }

    @Override
    public void onDestroy() {
        if (null != resendTimer) {
            // Cancelled so that no tick or finish touches the views after the fragment is
            // destroyed.
            resendTimer.cancel();
        }
        super.onDestroy();
        LogUtil.i("FragmentPhoneCodeVerify", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("FragmentPhoneCodeVerify", "onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // The host hides this page through hideAllFragments, so the keyboard opened for this
            // input is closed here too.
            ContextUtil.hideSoftKeyboard(getActivity(),codeInput);
        }
    }

    /**
     * 更新倒计时的类
     */
    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {  // 计时完成时触发
            // When the count ends, the countdown row hides and the resend button becomes visible,
            // clickable and selected.
            resendLayout.setVisibility(View.GONE);

            resendButtonLayout.setVisibility(View.VISIBLE);
            resendButtonLayout.setClickable(true);
            resendButtonLayout.setSelected(true);
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时过程显示
            resendLayout.setVisibility(View.VISIBLE);

            resendButtonLayout.setVisibility(View.GONE);
            resendButtonLayout.setClickable(false);
            resendButtonLayout.setSelected(false);
            // Whole seconds left, truncated: 29500 ms shows 29.
            resendCountView.setText(millisUntilFinished / 1000 + "");
        }
    }

}
