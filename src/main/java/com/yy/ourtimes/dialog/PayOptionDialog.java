/*
 * Builds a full-width payment sheet pinned to the bottom of the screen, offering two payment
 * channels and a cancel action, all filled from a PayBuilder. A PayBuilder collects the amount
 * text, a balance figure, gift id, quantity, remark and an optional gift listener; createDialog
 * attaches it to a new dialog. onCreateView reads that builder to fill the two money labels and
 * hands both the dialog and the builder to the click handler of each option and of cancel.
 * getChannelListener and getGiftListener find a host callback: the target fragment first, else the
 * activity, and for gifts the builder's own listener as the last step.
 */
package com.yy.ourtimes.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.util.StringUtils2;

public class PayOptionDialog extends BaseDialog {

    public static final int TYPE_ALI_PAY = 0;

    public static final int TYPE_WECHAT_PAY = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_option_pay, container, false);
        TextView realMoneyText = view.findViewById(R.id.tv_real_money);
        TextView meMoneyText = view.findViewById(R.id.tv_me_money);
        // getBuilder casts the inherited builder to PayBuilder, so this dialog has to be created
        // through PayBuilder.createDialog or the cast throws ClassCastException here.
        PayBuilder builder = getBuilder();

        // When StringUtils2.isEmpty reports the amount text empty, the label keeps whatever text
        // the layout gives it.
        if (!StringUtils2.isEmpty(builder.realMoney)) {
            realMoneyText.setText(String.format(getResources().getString(R.string.pay_real_money_foramt), builder.realMoney));
        }

        // Only zero is skipped; a negative balance is still formatted into the label.
        if (builder.myMoney != 0) {
            meMoneyText.setText(String.format(getResources().getString(R.string.pay_me_money_format), builder.getMyMoney()));
        }

        // Each handler receives this dialog and the same builder instance that filled the labels.
        view.findViewById(R.id.rl_aliPay).setOnClickListener(new PayOptionAliPayListener(this, builder));
        view.findViewById(R.id.rl_weChatPay).setOnClickListener(new PayOptionWeChatListener(this, builder));

        view.findViewById(R.id.tv_cancel).setOnClickListener(new PayOptionCancelClickListener(this, builder));
        return view;
    }

    public PayBuilder getBuilder() {
        return (PayBuilder) builder;
    }

    @Override
    protected CancelListener getCallback() {
        return new PayOptionCancelCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate rather than onStart.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.OptionDialog);
    }

    @Override
    public void onStart() {
        // This writes to the shared builder object, so that builder keeps MATCH_PARENT as its
        // width after the dialog closes.
        builder.width = WindowManager.LayoutParams.MATCH_PARENT;
        super.onStart();
        // By onStart the DialogFragment has built its dialog, so getDialog() is non-null here;
        // BOTTOM anchors the sheet to the lower edge of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    // 优先从目标Fragment获取监听器，没有目标Fragment时从Activity获取
    protected PayChannelListener getChannelListener() {
        Fragment fragment = getTargetFragment();
        // A target fragment that does not implement PayChannelListener yields null; the activity
        // is consulted only when no target fragment is set.
        if (fragment != null) {
            if (fragment instanceof PayChannelListener) {
                return (PayChannelListener) fragment;
            }
        } else {
            if (getActivity() instanceof PayChannelListener) {
                return (PayChannelListener) getActivity();
            }
        }
        return null;
    }

    /**
     * Same lookup order as getChannelListener(), but when neither host implements PayGiftListener it falls
     * back to the listener set on the builder, which may itself be null.
     */
    protected PayGiftListener getGiftListener() {
        Fragment fragment = getTargetFragment();
        // As in getChannelListener, a target fragment that lacks the interface means the activity
        // is never checked, so the result then comes from the builder.
        if (fragment != null) {
            if (fragment instanceof PayGiftListener) {
                return (PayGiftListener) fragment;
            }
        } else {
            if (getActivity() instanceof PayGiftListener) {
                return (PayGiftListener) getActivity();
            }
        }
        return getBuilder().listener;
    }

    public static class PayBuilder extends Builder {

        private String realMoney;
        private int myMoney;
        private PayGiftListener listener;
        private String remark;
        int quantity;
        private long giftId;

        public long getGiftId() {
            return giftId;
        }

        public PayBuilder setGiftId(long giftId) {
            this.giftId = giftId;
            return this;
        }

        public PayBuilder setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getRemark() {
            return remark;
        }

        public PayBuilder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public int getMyMoney() {
            return myMoney;
        }

        public PayBuilder setMyMoney(int myMoney) {
            this.myMoney = myMoney;
            return this;
        }

        public String getRealMoney() {
            return realMoney;
        }

        public PayBuilder setRealMoney(String realMoney) {
            this.realMoney = realMoney;
            return this;
        }

        public PayOptionDialog createDialog() {
            PayOptionDialog dialog = new PayOptionDialog();
            // The builder is stored both in the field, for this instance, and in the arguments
            // under "bundleBuilder", which Android keeps when it recreates the fragment;
            // putSerializable requires PayBuilder to be serializable.
            dialog.builder = this;

            Bundle bundle = new Bundle();
            bundle.putSerializable("bundleBuilder", dialog.builder);
            dialog.setArguments(bundle);

            return dialog;
        }

        public PayGiftListener getListener() {
            return listener;
        }

        public PayBuilder setListener(PayGiftListener listener) {
            this.listener = listener;
            return this;
        }


    }

    public interface PayChannelListener {
        /**
         * 取消对话框
         */
        void onDialogCancel();

        void onAliPayConfirm(long goods, String remark);

        void onWeChatPayConfirm(long goods, String remark);
    }

    public interface PayGiftListener {
        void onPayGiftCancel();

        void onPayGiftConfirm(long goods, int quantity);

    }
}
