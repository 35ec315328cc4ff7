/*
 * Withdrawal form that shows the masked account and available amount passed in as arguments, takes
 * an amount typed into a MoneyTextWatcher-formatted field, and forwards it to the host listener
 * after validation. Agreement to the signing protocol is a checkbox whose state persists in
 * SharedPreferences and is restored when the views are bound. A protocol link opens a web page
 * with the token and user id appended. bindViews reads the "account" and "amount" arguments, so
 * instances must come from newInstance, and setInterface must be called before the submit button
 * is tapped.
 */
package com.zennorix.huijiao.profit.view;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.huijiao.profit.widget.MoneyTextWatcher;
import com.zennorix.huijiao.profit.widget.WithdrawImageTextView;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.TokenUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.network.loopj.QueryParams;
import com.yy.ourtimes.R;

public class FragmentWithdraw extends Fragment{
	
	private TextView tvAlipay;
	private EditText etAmount;
	private Button btnWithdraw;
	private CheckBox cbAgree;
	private IWithdrawFragmentInterface withdrawInterface;
	public void setInterface(IWithdrawFragmentInterface listener) {
		withdrawInterface = listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * Stores the account and available amount under the argument keys that bindViews reads back.
     */
    public static FragmentWithdraw newInstance(String account,float amount) {
        FragmentWithdraw fragment = new FragmentWithdraw();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putFloat("amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.i2, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View rootView) {
    	tvAlipay = rootView.findViewById(R.id.tv_withdraw_alipay);
		etAmount = rootView.findViewById(R.id.et_withdraw_amount);
		btnWithdraw = rootView.findViewById(R.id.btn_withdraw);
		// The account text is masked by generateLockedPhoneNumber before display.
		tvAlipay.setText("支付宝 "+WithdrawImageTextView.generateLockedPhoneNumber(getArguments().getString("account")));
		// For example, an amount of 100.5f gives the hint "当前可提现额度100.5元".
		etAmount.setHint("当前可提现额度"+getArguments().getFloat("amount")+"元");
		
		etAmount.addTextChangedListener(new MoneyTextWatcher(etAmount));
		cbAgree = rootView.findViewById(R.id.checkbox_agree);
		// Shared by the row and the checkbox. A tap on the row toggles the box by hand, while the
		// checkbox has already toggled itself. The listener then saves 1 for checked or 0 for
		// unchecked.
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v != cbAgree){
					cbAgree.setChecked(!cbAgree.isChecked());
				}
				if(cbAgree.isChecked()){
					saveAgreeState(1);
				}else{
					saveAgreeState(0);
				}
			}
		};
		rootView.findViewById(R.id.rl_checkbox_agree).setOnClickListener(clickListener);
		rootView.findViewById(R.id.checkbox_agree).setOnClickListener(clickListener);
		// Runs after the listener is attached, so restoring the state does not write it back.
		syncCheckBoxState();
		TextView tv = rootView.findViewById(R.id.text_protocol_detail);
		// Adds the underline flag with OR so the existing paint flags are kept.
		tv.setPaintFlags(tv.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		rootView.findViewById(R.id.to_protocol_detail).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 // The base ends with "?", so the encoded parameters are appended directly.
				 String signUrl = "https://page.app.example/bl_contract?";
			     QueryParams p = new QueryParams();
			        p.append("accessToken", TokenUtil.getToken(signUrl), true)
			                .append("uid", UserInfoUtil.getMyUserId(), true);
			        signUrl  = signUrl + p.toString();
			        SingleWebPageActivity.skipWithUrl(getActivity(), signUrl, null);
			}
		});
		btnWithdraw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: agreement, non-empty input, then amount. The first failure
				// shows a toast and stops.
				if(!cbAgree.isChecked()){
					ToastUtil.showToast("请先阅读并同意主播签约协议");
					return;
				}
				if(StringUtil.isEmpty(etAmount.getText().toString())){
					ToastUtil.showToast("请输入提现金额");
					return;
				}
				//排除提现为0的可能
				if(etAmount.getText().toString().startsWith("0")&&!etAmount.getText().toString().contains(".")){
					ToastUtil.showToast("请输入有效提现金额");
					return;
				}
				// Sends the raw entered string as the info object.
				withdrawInterface.clickSubmitButtonInRootFragment(etAmount.getText().toString());
			}
		});
	}
    private boolean saveAgreeState(int state){
        SharedPreferences.Editor editor =ContextUtil.getSPEditor();
        editor.putInt("AGREE_WITHDRAW_PROTOCOL_KEY", state);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
    private int loadAgreeState(){
        // Returns -1 when no choice has been saved yet.
        return ContextUtil.getSP().getInt("AGREE_WITHDRAW_PROTOCOL_KEY", -1);
    }
    private void syncCheckBoxState(){
    	int state = loadAgreeState();
    	LogUtil.d("withdraw_debug", "state:"+state);
    	// Any other value, such as -1, leaves the checkbox as the layout set it.
    	if(state==1){
    		cbAgree.setChecked(true);
    	}else if(state==0){
    		cbAgree.setChecked(false);
    	}
    }
}
