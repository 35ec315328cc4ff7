/*
 * Lets the user type an amount for a new red packet, checks it against a server-provided minimum
 * and the current balance, and sends it. onCreateView installs the text watcher, input filter and
 * click handlers, picks one of two bottom tips, asks the model once for the minimum and starts a
 * 30-second ticker whose filter and action helpers receive this dialog. The model answers through
 * onQueryMinMBCountSuccess or onQueryMinMBCountFailed, which store minMb, prefill an empty field
 * and enable or disable the create button. A tap on create runs sendRedPacket and then always
 * dismisses the dialog.
 */
package com.yy.ourtimes.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.rp.RedPacketModel;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 创建红包对话框
 */
public class RPCreateDialog extends RPDialog implements View.OnClickListener,
        RedPacketModel.MinMBCountListener {
    private static final String TAG = "RPCreateDialog";

    private static final int PREVIEW_COUNT = 10;
    private static final int MAX_DIGITS = 7;

    private static final int DEFAULT_MIN_MB = 200; // 默认最小的红包金额

    @InjectBean
    RedPacketModel redPacketModel;
    @InjectBean
    IncomeModel balanceModel;

    EditText amountInput;
    TextView totalMbText;
    Button createButton;
    private TextView limitTips;
    private TextView bottomTips;

    /**
     * Holds 0 until the first query result arrives, so until then the minimum check in
     * sendRedPacket passes any amount of zero or more.
     */
    int minMb; // 最小支持的红包金额
    int pendingAmount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = View.inflate(getContext(), R.layout.dialog_rp_create, null);
        contentView.setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);

        amountInput = contentView.findViewById(R.id.et_input);
        amountInput.addTextChangedListener(new RPCreateTextWatcher(this));


        // setFilters replaces the whole filter array, so any filters declared in the layout, such
        // as a maximum length, stop applying.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new RPCreateInputFilter(this);
        amountInput.setFilters(filterArray);
        amountInput.setOnClickListener(new RPCreateInputClickListener(this));

        limitTips = contentView.findViewById(R.id.tv_limit_tips);
        totalMbText = contentView.findViewById(R.id.tv_total_mb);
        createButton = contentView.findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);
        bottomTips = contentView.findViewById(R.id.tv_bottom_tips);
        // The parity of the current millisecond picks one of the two tips roughly evenly: an even
        // time gives the first, an odd time the second.
        bottomTips.setText(
                System.currentTimeMillis() % 2 == 0 ? R.string.rp_create_bottom_tips1
                        : R.string.rp_create_bottom_tips2
        );

        // 查一次最小红包金额，然后及时更新
        redPacketModel.queryMinLimit();
        // The first tick comes 30 seconds after subscribing and then every 30 seconds; each tick
        // has to pass RPCreateIntervalFilter before RPCreateIntervalAction runs, and bindView ends
        // the subscription when contentView detaches.
        Observable.interval(30 * 1000, TimeUnit.MILLISECONDS)
                .filter(new RPCreateIntervalFilter(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(contentView))
                .subscribe(
                        new RPCreateIntervalAction(this),
                        new RPCreateErrorAction(this)
                );

        return contentView;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_top:
                // 收起软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // The dialog closes whatever sendRedPacket decides, including when it only shows a
            // toast or opens the balance dialog.
            case R.id.btn_create:
                sendRedPacket();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void sendRedPacket() {
        // Integer.parseInt throws NumberFormatException for empty or non-digit text, so the field
        // has to hold a plain integer when create is tapped.
        int amount = Integer.parseInt(amountInput.getText().toString());
        // The minimum is checked before the balance: with minMb 200 and a balance of 150, entering
        // 100 shows the too-small toast, while 300 opens the no-balance confirm dialog.
        if (amount < minMb) {
            ToastUtils.show(getContext(), R.string.rp_input_insufficient);
        } else if (amount > balanceModel.getBalance()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
            builder.setMessage(getString(R.string.rp_no_balance));
            builder.setConfirmText(getString(R.string.gift_no_balance_confirm));
            builder.setCancelText(getString(R.string.gift_no_balance_cancel));

            ConfirmDialog dialog = builder.build();
            FragmentActivity activity = getActivity();
            dialog.setListener(new RPCreateConfirmListener(this, activity));
            dialog.showInActivity(activity);
        } else {
            redPacketModel.sendRedPacket(amount);
            // The statistic is recorded as soon as the request is issued, not when the server
            // confirms it.
            LiveStatHelper.INSTANCE.statSendLuckyMoney((double) amount);
        }
    }

    @Override
    public void onQueryMinMBCountSuccess(int mb) {
        minMb = mb;
        String hintStr = String.valueOf(minMb);

        // An empty field is filled with the minimum and the cursor moved to its end; existing
        // input is left alone and only decides the button state, e.g. 150 against a minimum of 200
        // disables it.
        if (amountInput.length() == 0) {
            amountInput.setText(hintStr);
            amountInput.setSelection(hintStr.length());
        } else {
            createButton.setEnabled(Integer.parseInt(amountInput.getText().toString()) >= minMb);
        }

        String limitTextTemplate = getContext().getString(R.string.rp_limit_tips);
        // The template is filled by plain text replacement of "{1}", not by String.format.
        limitTips.setText(limitTextTemplate.replace("{1}", hintStr));
    }

    @Override
    public void onQueryMinMBCountFailed(int requestId, int resCode, String message) {
        // A failed query goes through the success path with 200, so the field, the button and the
        // limit tip still receive a minimum.
        onQueryMinMBCountSuccess(DEFAULT_MIN_MB);
    }
}
