/*
 * Runs a dialog-style screen where the user composes a red packet (count, coin total, wish text)
 * and sends it through RedPacketsApi. In audio live rooms a radio group adds two fixed-price types
 * whose count, price, rule text, remaining uses and cooldown come from FindFriendsBroadcastApi.
 * Other rooms only have the free-form type. Text edits, type changes and balance results all
 * converge on validateInput or updateBalanceHint, which share balance, sendType, canSend and
 * topTimesLeft to decide the error text and whether the send button is enabled. The last parsed
 * inputs are persisted on pause and restored on the next open.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.FP;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsApi;
import com.zennorix.huijiao.hotline.room.redpackets.model.RedPacketsSendInputInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.SendLuckyMoneyReq;
import com.zennorix.huijiao.hotline.room.redpackets.model.SendRedPacketsRsp;
import com.zennorix.huijiao.hotline.videoroom.game.broadcast.FindFriendsBroadcastApi;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.purse.interactor.CoinsAmountAndTodayIncomeInteractor;
import com.zennorix.huijiao.purse.view.MyPurseActivity;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.PreferenceStore;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.loopj.callback.TypedResponseCallback;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.yy.ourtimes.R;

import java.text.SimpleDateFormat;

public class RedPacketsSendDialogActivity extends BaseActivity {

    TextView packetsNumLabel;
    TextView packetsNumUnitLabel;

    EditText packetsNumInput;

    TextView packetsMoneyLabel;
    TextView packetsMoneyUnitLabel;
    EditText packetsMoneyInput;
    TextView balanceText;
    TextView errorText;
    EditText wishInput;
    View sendButton;
    TextView sendTextView;

    RadioGroup typeGroup;

    View numTypeLayout;
    View moneyTypeLayout;
    TextView packetNumView;
    TextView totalView;
    View numInputLayout;
    View moneyInputLayout;

    TextView ruleTipsText;

    TextView remainTimesText;

    /**
     * Coin balance from the balance interactor; -1 means not yet known, and every balance check
     * treats -1 as enough so the user is not blocked before the query returns.
     */
    private long balance = -1;

    private CoinsAmountAndTodayIncomeInteractor balanceInteractor;

    private boolean isAudioLiveRoom;

    /**
     * Defaults for the two fixed-price types; fetchBroadcastConfig overwrites them when the server
     * config contains all required fields.
     */
    private int broadcastNum = 20;
    private int broadcastMoney = 1000;
    private int topNum = 100;
    private int topMoney = 5000;

    /**
     * Both stay null until the config response supplies the desc texts.
     */
    private String broadcastRuleTip;
    private String topRuleTip;

    /**
     * Selected type: 0 is the free-form packet, 1 is the red_packet_type_broadcast_bt choice and 2
     * is the red_packet_type_broadcast_top_bt choice; outside audio live rooms it stays 0.
     */
    private int sendType = 0;

    /**
     * Remaining uses of type 2, taken from countdownLimitCount and clamped to at least 0; type 2
     * can only be sent while it is above 0.
     */
    private int topTimesLeft = 5;

    private CountDownTimer countDownTimer;

    /**
     * Cooldown length from the server; any value above 0 starts the countdown and blocks type 1
     * until it ends.
     */
    private long countdownMillis = 0;

    /**
     * Formats the remaining countdown milliseconds as minutes and seconds for the type 1 button
     * text.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    /**
     * False while the cooldown timer runs; gates only type 1.
     */
    private boolean canSend = true;

    private boolean inFreeWhiteList = false;
    /**
     * Last values parsed by validateInput; sendPacket and saveInputInfo use these rather than
     * re-reading the fields.
     */
    private int inputNum;
    private int inputMoney;
    @Nullable
    private RedPacketsSendInputInfo savedInputInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca);
        packetsNumLabel = findViewById(R.id.packets_num_tv);
        packetsNumUnitLabel = findViewById(R.id.packets_num_tv2);
        packetsNumInput = findViewById(R.id.packets_num_ev);
        packetsMoneyLabel = findViewById(R.id.packets_money_tv);
        packetsMoneyUnitLabel = findViewById(R.id.packets_money_tv2);
        packetsMoneyInput = findViewById(R.id.packets_money_ev);
        balanceText = findViewById(R.id.my_bilin_dollar);
        errorText = findViewById(R.id.err_msg_tv);
        wishInput = findViewById(R.id.packets_send_text_et);
        sendButton = findViewById(R.id.packets_send_ll);
        sendTextView = findViewById(R.id.packets_send_tv);
        typeGroup = findViewById(R.id.red_packet_type_group);
        numTypeLayout = findViewById(R.id.red_packet_type_num_ll);
        moneyTypeLayout = findViewById(R.id.red_packet_type_money_ll);
        packetNumView = findViewById(R.id.red_packet_num);
        totalView = findViewById(R.id.red_packet_total);
        numInputLayout = findViewById(R.id.packets_num_input_layout);
        moneyInputLayout = findViewById(R.id.packets_money_input_layout);
        ruleTipsText = findViewById(R.id.red_packet_send_rule_tips);
        remainTimesText = findViewById(R.id.remain_times_tv);
        // Views must all be bound before this point because the listeners and watchers below
        // reference them.
        bindClickListeners();

        setFinishOnTouchOutside(true);
        setNoBackground();
        setNoTitleBar();
        // The watchers only fire on later edits, so they may be attached before isAudioLiveRoom is
        // known.
        setupInputWatchers();
        // Must run before fetchBroadcastConfig, which reads the isAudioLiveRoom flag set here and
        // otherwise does nothing.
        setupTypeSelector();
        
        // Focus is requested after a 100 ms delay, and skipped if the dialog is already closing.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    packetsNumInput.requestFocus();
                }
            }
        }, 100);
        fetchBroadcastConfig();
        initBalanceInteractor();
        // Starts disabled; it is only enabled once validation or the balance hint finds the input
        // acceptable.
        sendButton.setEnabled(false);
        loadSavedInput();
    }

    /**
     * Restores the last saved inputs. The first runnable reads the stored info into savedInputInfo
     * and the second fills the fields from it, so the second depends on the first having finished.
     */
    private void loadSavedInput() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                savedInputInfo = PreferenceStore.INSTANCE.getRedPacketsSendInputInfo(BLHJApplication.app);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (savedInputInfo != null) {
                    // Setting the text fires the text watchers, so each field is validated as it
                    // is filled.
                    packetsNumInput.setText(String.valueOf(savedInputInfo.getPacketsNum()));
                    packetsMoneyInput.setText(String.valueOf(savedInputInfo.getPacketsMoney()));
                    if (!FP.empty(savedInputInfo.getPacketsText())) {
                        wishInput.setText(String.valueOf(savedInputInfo.getPacketsText()));
                    }
                    // Runs once more after all three fields are set, so the result reflects the
                    // complete restored state.
                    validateInput();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContextUtil.hideSoftKeyboard(this, getCurrentFocus());
        // Saving on every pause means the inputs survive both leaving the screen and finishing
        // after a send.
        saveInputInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is re-queried on each resume, for example after returning from the purse
        // screen opened by the hint link.
        balanceInteractor.query();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (balanceInteractor != null) {
            // Detaches the callback so a late balance result does not update this finished
            // activity's views.
            balanceInteractor.setCallback(null);
        }
    }

    /**
     * Stores the last parsed inputNum and inputMoney, not the raw field text; a field that was
     * never parsed is saved as 0. The wish text falls back to an empty string when the editable is
     * null.
     */
    private void saveInputInfo() {
        LogUtil.d("RedPacketsSendDialogActivity", "saveInputInfo");
        RedPacketsSendInputInfo newInfo = new RedPacketsSendInputInfo();
        newInfo.setPacketsNum(inputNum);
        newInfo.setPacketsMoney(inputMoney);
        newInfo.setPacketsText(wishInput.getEditableText() != null ? wishInput.getEditableText().toString() : "");
        TaskExecutor.execute(new SaveInputTask(newInfo));
    }

    /**
     * Static, so the queued write holds only the info object and no reference to the activity.
     */
    private static class SaveInputTask implements Runnable {
        final RedPacketsSendInputInfo info;

        SaveInputTask(RedPacketsSendInputInfo newInfo) {
            info = newInfo;
        }

        @Override
        public void run() {
            PreferenceStore.INSTANCE.setRedPacketsSendInputInfo(BLHJApplication.app, info);
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.record_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecordList();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked();
            }
        });
    }

    void openRecordList() {
        ImageDetailLauncher.toRedPacketsRecordList(this);
        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.cG, null);
    }

    /**
     * 发送红包点击事件
     */
    void onSendClicked() {
        sendPacket();
    }

    /**
     * Applies balance and availability rules to the fixed-price types 1 and 2. For type 0 it only
     * hides the error text, leaving the button state to validateInput.
     */
    private void updateBalanceHint() {
        boolean notEnough = false;
        errorText.setVisibility(View.GONE);
        if (sendType == 1) {
            // Example: broadcastMoney 1000 with balance 800 gives false, so the button is disabled
            // and the not-enough hint shows; with balance -1 it gives true.
            boolean b = (balance == -1 || (balance != -1 && balance >= broadcastMoney));
            sendButton.setEnabled(canSend && b);
            // During the cooldown the button is already disabled, so the balance hint is
            // suppressed rather than shown with it.
            notEnough = !b && canSend;
        } else if (sendType == 2) {
            boolean b = (balance == -1 || (balance != -1 && balance >= topMoney));
            // Type 2 ignores canSend; it is gated on balance and on topTimesLeft being above 0.
            sendButton.setEnabled(b && topTimesLeft > 0);
            notEnough = !b && topTimesLeft > 0;
        }
        if (notEnough) {
            String hintString = getResources().getString(R.string.red_packets_send_input_balance_not_enough);
            // Only the text after the full-width comma becomes the clickable purse link. If the
            // comma is missing, indexOf gives -1 and the span starts at 0, covering the whole
            // string.
            final int targetIndex = hintString.indexOf("，");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hintString);
            spannableStringBuilder.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            openPurse();
                        }
                    },
                    targetIndex + 1,
                    hintString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(
                            getResources().getColor(R.color.j4)
                    ),
                    targetIndex + 1,
                    hintString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps in the TextView.
            errorText.setMovementMethod(LinkMovementMethod.getInstance());
            errorText.setText(spannableStringBuilder);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the free-form input layouts and the fixed-value layouts for the selected
     * type, then refreshes the button state and error text.
     */
    private void updateTypeViews(){
        boolean isNormal = sendType == 0;
        numInputLayout.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        moneyInputLayout.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        numTypeLayout.setVisibility(!isNormal ? View.VISIBLE : View.GONE);
        moneyTypeLayout.setVisibility(!isNormal ? View.VISIBLE : View.GONE);
        remainTimesText.setVisibility(sendType == 2 ? View.VISIBLE : View.GONE);
        updateBalanceHint();
        if (isNormal) {
            // Re-runs validation when returning to type 0, because updateBalanceHint has just
            // hidden the error and does not judge free-form input.
            validateInput();
        }
        // While the type 1 cooldown runs, the button text is left as the countdown written by
        // onTick; in every other case it is reset to the normal send text.
        if (sendType != 1 || (sendType == 1 && canSend)){
            sendTextView.setText(R.string.red_packets_send_text);
        }
    }

    /**
     * Ticks once per second and sets canSend back to true when it finishes. The button text is
     * only rewritten while type 1 is selected, but canSend changes regardless of the selected
     * type.
     */
    private void startCountDown(){
        if (countdownMillis > 0){
            canSend = false;
            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (sendType == 1) {
                        String text = String.format(getResources().getString(R.string.red_packet_broadcast_error), timeFormat.format(millisUntilFinished));
                        // The span colors the text between the first and the last space in the
                        // formatted string, so the resource text is expected to surround the time
                        // with spaces.
                        int start = text.indexOf(' ');
                        int end = text.lastIndexOf(' ');
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.j4)), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sendTextView.setText(style);
                    }
                }

                @Override
                public void onFinish() {
                    canSend = true;
                    if (sendType == 1) {
                        // Only type 1 needs a refresh here, because canSend affects only that
                        // type's button state and text.
                        updateTypeViews();
                    }
                }
            };
            countDownTimer.start();
        }

    }

    private void setupTypeSelector() {
        // The selector is only made visible and wired for audio live rooms, which the code
        // identifies by a room type of 1. Elsewhere sendType never leaves 0.
        isAudioLiveRoom = RoomData.getInstance().getRoomTypeOfAudioLive() == 1;
        if (isAudioLiveRoom) {
            typeGroup.setVisibility(View.VISIBLE);
            typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.red_packet_type_normal_bt:
                            sendType = 0;
                            ruleTipsText.setText(R.string.red_packets_send_rule_tips);
                            break;
                        case R.id.red_packet_type_broadcast_bt:
                            sendType = 1;
                            ruleTipsText.setText(broadcastRuleTip);
                            // The count and total labels are refreshed only when a type is chosen,
                            // using whatever config values are held at that moment.
                            packetNumView.setText(String.valueOf(broadcastNum));
                            totalView.setText(String.valueOf(broadcastMoney));
                            break;
                        case R.id.red_packet_type_broadcast_top_bt:
                            sendType = 2;
                            ruleTipsText.setText(topRuleTip);
                            packetNumView.setText(String.valueOf(topNum));
                            totalView.setText(String.valueOf(topMoney));
                            // The remaining uses text is built from topTimesLeft when type 2 is
                            // selected.
                            remainTimesText.setText(String.format(getResources().getString(R.string.red_packet_broadcast_top_times), topTimesLeft));
                            break;
                    }
                    updateTypeViews();
                }
            });
        }
    }

    private void setupInputWatchers() {
        packetsNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Keeps the cursor at the end after each change, including text set
                    // programmatically when saved input is restored.
                    packetsNumInput.setSelection(s.length());
                }
                validateInput();
            }
        });

        packetsMoneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    packetsMoneyInput.setSelection(s.length());
                }
                validateInput();
            }
        });

        packetsMoneyInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sending from the keyboard follows the same button state, so invalid input cannot
                // be sent this way. Returning false lets the default editor action still run.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (sendButton.isEnabled()) {
                        sendPacket();
                    }
                }
                return false;
            }
        });
    }

    private void validateInput() {
        // Only free-form input is validated; for types 1 and 2 in an audio room the fields are
        // hidden and updateBalanceHint decides the button state instead.
        if (!isAudioLiveRoom || sendType == 0) {
            // A null editable gives a count of -1 and money 0, which checkNum and checkMoney then
            // handle.
            inputNum = (packetsNumInput.getEditableText() != null
                    ? StringUtil.safeParseInt(packetsNumInput.getEditableText().toString())
                    : -1);
            inputMoney = packetsMoneyInput.getEditableText() != null
                    ? StringUtil.safeParseInt(packetsMoneyInput.getEditableText().toString())
                    : 0;
            // This separates an empty money field from a typed 0: only a typed 0 is reported as an
            // error.
            boolean moneyEditable = packetsMoneyInput.getEditableText() != null
                    && !StringUtil.isEmpty(packetsMoneyInput.getEditableText().toString());
            ErrorInfo errorInfo = new ErrorInfo();
            boolean isNumValid = checkNum(inputNum, errorInfo);
            boolean isMoneyValid = checkMoney(inputMoney, errorInfo, moneyEditable);
            // All three checks always run, so every field's color is updated. ErrorInfo then
            // chooses which single message to show.
            boolean isMoneyCoverNum = checkMoneyCoversNum(inputNum, inputMoney, errorInfo);
            errorText.setText(errorInfo.getError());
            errorText.setVisibility(FP.empty(errorInfo.getError()) ? View.GONE : View.VISIBLE);
            sendButton.setEnabled(isMoneyCoverNum && isNumValid && isMoneyValid);
        }
    }

    private boolean checkMoneyCoversNum(int num, int money, ErrorInfo errorInfo) {
        // Each packet needs at least one coin. Example: 10 packets with 5 coins fails, while 5
        // packets with 5 coins passes.
        boolean isMoneyCoverNum = num <= money;
        // No message for this rule while money is 0 or the count is over the maximum, because
        // those states already have their own errors or none is wanted. The return value still
        // disables the button.
        if (!isMoneyCoverNum && money > 0 && num <= 999999) {
            errorInfo.minMoneyError = getResources().getString(R.string.red_packets_send_input_beyond_min_money);
        } else {
            errorInfo.minMoneyError = null;
        }
        return isMoneyCoverNum;
    }

    private boolean checkNum(int num, ErrorInfo errorInfo) {
        boolean isNumValid;
        // Valid counts are 1 to 999999; the maximum is also inserted into the message.
        if (num > 999999) {
            errorInfo.numError = String.format(getResources().getString(R.string.red_packets_send_input_beyond_max_num), 999999);
            isNumValid = false;
            // On error, the input, its label and its unit are all switched to the j3 color; they
            // are switched back to iv when valid.
            packetsNumInput.setTextColor(getResources().getColor(R.color.j3));
            packetsNumLabel.setTextColor(getResources().getColor(R.color.j3));
            packetsNumUnitLabel.setTextColor(getResources().getColor(R.color.j3));
        } else if (num <= 0) {
            errorInfo.numError = getResources().getString(R.string.red_packets_send_input_num_please);
            isNumValid = false;
            packetsNumInput.setTextColor(getResources().getColor(R.color.j3));
            packetsNumLabel.setTextColor(getResources().getColor(R.color.j3));
            packetsNumUnitLabel.setTextColor(getResources().getColor(R.color.j3));
        } else {
            errorInfo.numError = null;
            isNumValid = true;
            packetsNumInput.setTextColor(getResources().getColor(R.color.iv));
            packetsNumLabel.setTextColor(getResources().getColor(R.color.iv));
            packetsNumUnitLabel.setTextColor(getResources().getColor(R.color.iv));
        }
        return isNumValid;
    }

    private boolean checkMoney(int money, ErrorInfo errorInfo, boolean moneyEditable) {
        boolean isMoneyValid;
        // Money above 999999 is rejected, as are negative values and a typed 0. Money above a
        // known balance gets the clickable not-enough message.
        if (money > 999999) {
            errorInfo.moneyError = String.format(getResources().getString(R.string.red_packets_send_input_beyond_max_money), 999999);
            isMoneyValid = false;
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.j3));
            packetsMoneyLabel.setTextColor(getResources().getColor(R.color.j3));
            packetsMoneyUnitLabel.setTextColor(getResources().getColor(R.color.j3));
        } else if (money < 0 || (money == 0 && moneyEditable)) {
            errorInfo.moneyError = getResources().getString(R.string.red_packets_send_input_with_negative);
            isMoneyValid = false;
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.j3));
            packetsMoneyLabel.setTextColor(getResources().getColor(R.color.j3));
            packetsMoneyUnitLabel.setTextColor(getResources().getColor(R.color.j3));
        } else if ((balance != -1) && (money > balance)) {
            String hintString = getResources().getString(R.string.red_packets_send_input_balance_not_enough);
            final int targetIndex = hintString.indexOf("，");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hintString);
            spannableStringBuilder.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            openPurse();
                        }
                    },
                    targetIndex + 1,
                    hintString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(
                            getResources().getColor(R.color.j4)
                    ),
                    targetIndex + 1,
                    hintString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The movement method is set now, before the span reaches errorText through ErrorInfo
            // in validateInput, so the link is tappable when shown.
            errorText.setMovementMethod(LinkMovementMethod.getInstance());
            errorInfo.moneyError = spannableStringBuilder;
            isMoneyValid = false;
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.j3));
            packetsMoneyLabel.setTextColor(getResources().getColor(R.color.j3));
            packetsMoneyUnitLabel.setTextColor(getResources().getColor(R.color.j3));
        } else {
            errorInfo.moneyError = null;
            isMoneyValid = true;
            packetsMoneyInput.setTextColor(getResources().getColor(R.color.iv));
            packetsMoneyLabel.setTextColor(getResources().getColor(R.color.iv));
            packetsMoneyUnitLabel.setTextColor(getResources().getColor(R.color.iv));
        }
        return isMoneyValid;
    }

    /**
     * 获取寻友广播的配置
     */
    private void fetchBroadcastConfig() {
        if (isAudioLiveRoom) {
            FindFriendsBroadcastApi.getLastFindFriendsBroadcast(new StringResponseCallback() {
                @Override
                public boolean onSuccess(String response) {
                    // The whitelist flag is written to RoomData as 1 or 2 whenever the response
                    // arrives, even if the other fields are missing.
                    JSONObject ret = JSON.parseObject(response);
                    // 可前端寻友的次数
                    Integer countdownLimitCount = ret.getInteger("countdownLimitCount");
                    // 前端寻友倒计时
                    Long countdownMillis = ret.getLong("countdownMillis");
                    // 文案部分的数据
                    JSONObject txts = ret.getJSONObject("txts");
                    // 是否自由发言白名单
                    inFreeWhiteList = ret.getBooleanValue("isInfreeWhiteList");
                    if (inFreeWhiteList) {
                        RoomData.getInstance().setIsInWhiteList(1);
                    } else {
                        RoomData.getInstance().setIsInWhiteList(2);
                    }

                    // The limit, cooldown and texts are applied only if all three are present;
                    // otherwise the defaults are kept and an error is logged.
                    if (countdownLimitCount != null && countdownMillis != null && txts != null) {
                        topTimesLeft = countdownLimitCount;
                        RedPacketsSendDialogActivity.this.countdownMillis = countdownMillis;
                        // Inside txts, key "1" holds the value for type 1 and key "2" for type 2.
                        // getIntValue yields 0 for a missing key, which would replace the default.
                        JSONObject bilinbipay_config = txts.getJSONObject("bilinbipay");
                        if (bilinbipay_config != null) {
                            // 寻友类型的红包需要的币数
                            broadcastMoney = bilinbipay_config.getIntValue(String.valueOf(1));
                            // 置顶类型的红包需要的币数
                            topMoney = bilinbipay_config.getIntValue(String.valueOf(2));
                        }
    
                        JSONObject packNumber_config = txts.getJSONObject("packNumber");
                        if (packNumber_config != null) {
                            // 寻友类型的红包需要的份数
                            broadcastNum = packNumber_config.getIntValue(String.valueOf(1));
                            // 置顶类型的红包需要的份数
                            topNum = packNumber_config.getIntValue(String.valueOf(2));
                        }

                        JSONObject descTxt = txts.getJSONObject("desc");
                        if (descTxt != null) {
                            broadcastRuleTip = descTxt.getString(String.valueOf(1));
                            topRuleTip = descTxt.getString(String.valueOf(2));
                        }
                    } else {
                        LogUtil.e("RedPacketsSendDialogActivity","getLastFindFriendsBroadcast fail in RedPacketsSendDialogActivity with null countdownLimitCount");
                    }
                    // Checks the field, not the local, so a cooldown is only started from a value
                    // applied above.
                    if (RedPacketsSendDialogActivity.this.countdownMillis > 0) {
                        startCountDown();
                    }
                    // A negative limit is clamped to 0, which keeps type 2 disabled in
                    // updateBalanceHint.
                    if (topTimesLeft < 0) {
                        topTimesLeft = 0;
                        LogUtil.e("RedPacketsSendDialogActivity","getLastFindFriendsBroadcast fail in RedPacketsSendDialogActivity with error countdownLimitCount : " + countdownLimitCount);
                    }
                    return false;
                }

                @Override
                public boolean onFail(String msg) {
                    LogUtil.d("RedPacketsSendDialogActivity","getLastFindFriendsBroadcast fail in RedPacketsSendDialogActivity : " + msg);
                    return false;
                }
            }, UserInfoUtil.getMyUserIdInt(), RoomData.getInstance().getRoomSid(), isAudioLiveRoom ? 1 : 0);
        }
    }

    /**
     * Must run in onCreate before onResume, which calls query on the interactor created here.
     */
    private void initBalanceInteractor(){
        balanceInteractor = new CoinsAmountAndTodayIncomeInteractor();
        balanceInteractor.setCallback(new CoinsAmountAndTodayIncomeInteractor.Callback() {
            @Override
            public void onSuccess(long balance,long todayIncome) {
                // The field is set before any refresh so that updateTypeViews and the checks it
                // triggers compare against the new balance.
                RedPacketsSendDialogActivity.this.balance = balance;
                balanceText.setText(String.format(getResources().getString(R.string.red_packets_send_balance), balance));
                // The refresh is skipped while no positive money has been parsed, since there is
                // then no money amount to compare with the balance.
                if (inputMoney > 0) {
                    updateTypeViews();
                }
            }

            @Override
            public void onFail(String traceId) {
                // ignore
            }
        });
    }

    /**
     * Builds the request from the selected type: fixed config values for types 1 and 2, and the
     * last parsed inputs for type 0. The host and current-user fields are only filled when those
     * objects exist.
     */
    private void sendPacket() {
        final SendLuckyMoneyReq request = new SendLuckyMoneyReq();
        RoomUser host = RoomData.getInstance().getHost();
        if (host != null){
            request.setAnchor(host.getUserId());
            request.setAnchorNick(host.getNickname());
        }
        User user = UserManager.getInstance().getCurrentLoginUser();
        if (user != null){
            request.setLogo(user.getSmallUrl());
            request.setNick(user.getNickname());
            request.setCity(user.getCity());
        }

        if (sendType == 1) {
            request.setMoney(broadcastMoney);
            request.setNum(broadcastNum);
        } else if (sendType == 2){
            request.setMoney(topMoney);
            request.setNum(topNum);
        } else {
            request.setMoney(inputMoney);
            request.setNum(inputNum);
        }
        // An empty or null wish field falls back to the default hint text, so the request always
        // carries text.
        String defaultText = getString(R.string.red_packets_send_hint_text);
        String text = wishInput.getEditableText() != null
                && !StringUtil.isEmpty(wishInput.getEditableText().toString())
                ? wishInput.getEditableText().toString() : defaultText;

        request.setText(text);
        request.setRoomId(RoomData.getInstance().getRoomSid());
        request.setBroadcastMsg("");
        // The server receives the raw sendType 0, 1 or 2, while reporting uses a different
        // numbering.
        request.setBroadcastType(sendType);

        // The progress dialog is dismissed on both success and failure; on success the dialog then
        // finishes, which triggers the onPause save.
        showProgressDialog();
        RedPacketsApi.sendPacket(request, new TypedResponseCallback(SendRedPacketsRsp.class) {
            @Override
            protected boolean onSuccess(Object data) {
                return onSendSuccess((SendRedPacketsRsp) data);
            }

            protected boolean onSendSuccess(final SendRedPacketsRsp rsp) {
                dismissProgressDialog();
                showToast(getResources().getString(R.string.red_packets_send_success));
                reportSendEvent(rsp, request);
                finish();
                return false;
            }

            @Override
            protected boolean onFail(String msg) {
                dismissProgressDialog();
                showToast(msg);
                LogUtil.e("RedPacketsSendDialogActivity", "SendRedPackets onFail : " + msg);
                return false;
            }
        });
    }

    /**
     * 发送成功，上报红包信息
     */
    private void reportSendEvent(SendRedPacketsRsp rsp, SendLuckyMoneyReq request) {
        // Maps sendType to the reported type: 0 to 1, 1 to 2, 2 to 3. Example: a type 2 send
        // reports "3".
        int type = 0;
        if (sendType == 1){
            type = 2;
        } else if (sendType == 2){
            type = 3;
        } else if (sendType == 0){
            type = 1;
        }
        // Reports the host uid, count, money and text from the request, the packet id from the
        // response, then room sid, white type and the mapped type, in that order.
        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.cD, new String[]{
                String.valueOf(RoomData.getInstance().getHostUid()),
                String.valueOf(request.getNum()),
                String.valueOf(request.getMoney()),
                request.getText(),
                rsp.getLuckyMoneyId(),
                String.valueOf(RoomData.getInstance().getRoomSid()),
                RoomData.getInstance().getWhiteType(),
                type + ""
        });
    }


    private void openPurse(){
        MyPurseActivity.skipTo(this);
    }


    /**
     * Collects one message per check; getError returns the first non-empty one in the order count,
     * money, then minimum money, or null when all are empty.
     */
    private class ErrorInfo {
        @Nullable
        CharSequence numError;
        @Nullable
        CharSequence moneyError;
        @Nullable
        CharSequence minMoneyError;

        @Nullable
        public CharSequence getError() {
            if (numError != null && numError.length() > 0) {
                return numError;
            } else if (moneyError != null && moneyError.length() > 0) {
                return moneyError;
            } else if (minMoneyError != null && minMoneyError.length() > 0) {
                return minMoneyError;
            } else {
                return null;
            }
        }
    }


}
