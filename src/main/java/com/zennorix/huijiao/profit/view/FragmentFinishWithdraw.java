/*
 * Shows the result of a finished withdrawal: the masked account and the amount, both passed in as
 * arguments by newInstance. An OK button reports back through the IWithdrawFragmentInterface set
 * with setInterface.
 */
package com.zennorix.huijiao.profit.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.profit.widget.WithdrawImageTextView;
import com.yy.ourtimes.R;

/**
 * 提现完成
 */

public class FragmentFinishWithdraw extends Fragment {

    private IWithdrawFragmentInterface callback;
    private TextView amountView;
    private TextView accountView;

    /**
     * Must be called before the OK button can be tapped, since the click goes straight to this
     * callback.
     */
    public void setInterface(IWithdrawFragmentInterface callback) {
        this.callback = callback;
    }

    public static FragmentFinishWithdraw newInstance(String alipayAcount,float amount) {
        FragmentFinishWithdraw fragment = new FragmentFinishWithdraw();
        Bundle bundle = new Bundle();
        bundle.putString("account", alipayAcount);
        bundle.putFloat("amount",amount);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h_, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        View successButton = view.findViewById(R.id.btn_fragment_finish_ok);
        successButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.clickOKButtonInFinishWithdrawFragment();
            }
        });

        accountView = view.findViewById(R.id.tv_withdraw_alipay_acount);
        amountView = view.findViewById(R.id.tv_withdraw_amount);
        // The account is shown through generateLockedPhoneNumber rather than in full.
        accountView.setText(WithdrawImageTextView.generateLockedPhoneNumber(getArguments().getString("account")));
        // The float is concatenated directly, so 12.5 shows as 12.5元 and 100 as 100.0元.
        amountView.setText(getArguments().getFloat("amount")+"元");

    }
}
