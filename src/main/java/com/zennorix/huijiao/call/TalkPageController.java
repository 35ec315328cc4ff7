package com.zennorix.huijiao.call;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.adapter.VoiceCardAdapter;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.PlayType;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.call.api.TuyaManager;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.call.random.listener.ReceiveFlowerInterface;
import com.zennorix.huijiao.call.random.listener.SendFlowerInterface;
import com.zennorix.huijiao.call.tuya.SipMsgPkg;
import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.YYLiveSdk;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.mars.request.TalkingRequestSender;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.support.widget.CallTalkActionLayout;
import com.zennorix.huijiao.support.widget.CallTalkDoubleDiceLayout;
import com.zennorix.huijiao.support.widget.CallTalkPlayView;
import com.zennorix.huijiao.support.widget.ClipLayout;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The talk: the other user (picture, name, age, flowers), the time talked, the talk games (the
 * topics of CallTalkPlayView, the games of the menu: the dice and the doodle), the other user's
 * voice cards, flowers to give and the flowers given (falling through ClipLayout), and the action
 * bar: the speaker, hanging up (offered once the screen's hang-up delay has passed) and the menu of
 * games. What the games send goes to the other user over the talk's channel, and what the other
 * user sent comes back in setGameData.
 */
public class TalkPageController extends BasePage implements SendFlowerInterface, ReceiveFlowerInterface,
        CallTypePage.CallTypePageHandler {

    private static final String TAG = "TalkPageController";
    /** Games of the menu: just talking, the doodle, the dice. */
    public static final int GAME_TALK = 1001;
    public static final int GAME_TUYA = 1002;
    public static final int GAME_DICE = 1003;
    private static final long FLOWER_SHOWER_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();

    private ImageView avatarView;
    private TextView nameView;
    private TextView infoView;
    private TextView timeView;
    private TextView statusView;
    private TextView flowerCountView;
    private CallTalkActionLayout actionLayout;
    private CallTalkPlayView playView;
    private CallTalkDoubleDiceLayout diceLayout;
    private ClipLayout flowerShower;
    private boolean flowerShowerReady;
    private RecyclerView voiceCardList;
    private ViewGroup menuContainer;
    private CallTypePage callTypePage;
    private TuyaManager tuyaManager;

    private int targetUserId;
    private int channelId;
    /** When the talk began (System time); 0 when no talk runs. */
    private long beginTime;
    /** When the talk began (elapsed real time). */
    private long beginElapsed;
    /** How long the talk lasted (ms), once its time stopped. */
    private long stoppedCallTime = -1;
    private int availableFlowers;

    private final Runnable timeTick = new Runnable() {
        @Override
        public void run() {
            timeView.setText(formatTime(getCallTime()));
            handler.postDelayed(this, 1000);
        }
    };

    public TalkPageController(CallActivity activity, View view) {
        super(activity);
        setContentView(view);
    }

    @Override
    protected void initContent() {
        avatarView = (ImageView) findViewById(R.id.call_talk_avatar);
        nameView = (TextView) findViewById(R.id.call_talk_name);
        infoView = (TextView) findViewById(R.id.call_talk_info);
        timeView = (TextView) findViewById(R.id.call_talk_time);
        statusView = (TextView) findViewById(R.id.call_talk_status);
        flowerCountView = (TextView) findViewById(R.id.call_talk_flower_count);
        menuContainer = (ViewGroup) findViewById(R.id.call_talk_menu);
        voiceCardList = (RecyclerView) findViewById(R.id.call_talk_voice_cards);
        voiceCardList.setLayoutManager(new LinearLayoutManager(contentContainer, LinearLayoutManager.HORIZONTAL, false));
        flowerShower = (ClipLayout) findViewById(R.id.call_talk_flower_shower);

        actionLayout = (CallTalkActionLayout) findViewById(R.id.call_talk_action);
        actionLayout.setOnItemClickListener(new CallTalkActionLayout.OnItemClickListener() {
            @Override
            public void onClick(View view, int index) {
                if (index == 0) {
                    contentContainer.setSpeakerOpen(!contentContainer.isSpeakerOpen());
                } else if (index == 1) {
                    long talked = beginElapsed == 0 ? 0 : SystemClock.elapsedRealtime() - beginElapsed;
                    long delay = contentContainer.getHangupDelayTime();
                    if (talked < delay) {
                        ToastUtil.showToast(contentContainer.getString(R.string.call_hangup_later,
                                (delay - talked + 999) / 1000));
                        return;
                    }
                    contentContainer.onClickHangup();
                } else if (index == 2) {
                    if (menuContainer.getVisibility() == View.VISIBLE) {
                        dimissMenu();
                    } else {
                        showMenu();
                    }
                }
            }
        });
        setSpeakerSelect(false);

        playView = (CallTalkPlayView) findViewById(R.id.call_talk_play_view);
        playView.setOnPlaySkillClickListener(new CallTalkPlayView.OnPlaySkillClickListener() {
            @Override
            public void onOpenSkill(int skillType) {
                dimissMenu();
            }

            @Override
            public void onCloseSkill() {
                playView.closeTruthTopic();
            }

            @Override
            public void onSendSkill(String topic) {
                sendGameData("truth", topic);
            }
        });

        diceLayout = (CallTalkDoubleDiceLayout) findViewById(R.id.call_talk_dice);
        diceLayout.setDiceListener(new CallTalkDoubleDiceLayout.DiceListener() {
            @Override
            public void onSendClick() {
                rollDice();
            }

            @Override
            public void onCloseClick() {
                diceLayout.resetDice();
            }
        });

        tuyaManager = new TuyaManager();
        tuyaManager.setContentView(contentContainer, findViewById(R.id.call_talk_tuya));
        tuyaManager.setOnTuyaPageListener(new TuyaManager.OnTuyaPageListener() {
            @Override
            public void onPageOpen() {
                dimissMenu();
            }

            @Override
            public void onSend(SipMsgPkg pkg) {
                sendGameData("tuya", JSON.toJSONString(pkg));
            }

            @Override
            public void onPageClosed() {
            }
        });

        findViewById(R.id.call_talk_send_flower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (availableFlowers <= 0) {
                    ToastUtil.showToast(contentContainer.getString(R.string.call_no_flowers));
                    return;
                }
                TalkingRequestSender.getInstance().sendFlowers(targetUserId, 1);
            }
        });
    }

    @Override
    protected int getBackgroundResource() {
        return R.drawable.call_bg_talk;
    }

    public TuyaManager getTuyaManager() {
        return tuyaManager;
    }

    /**
     * Shows the talk; its time starts the first time.
     */
    @Override
    public void show() {
        super.show();
        if (beginTime == 0) {
            beginTime = System.currentTimeMillis();
            beginElapsed = SystemClock.elapsedRealtime();
            stoppedCallTime = -1;
            timeView.setText(formatTime(0));
            handler.removeCallbacks(timeTick);
            handler.postDelayed(timeTick, 1000);
            if (contentContainer instanceof RandomCallActivity) {
                tuyaManager.callBeginRandom();
            } else {
                tuyaManager.callBeginDirect();
            }
            TalkingRequestSender.getInstance().queryAvailableFlowers();
        }
    }

    /**
     * The talk is with userId: what is known of them shows, and their voice cards and the talk's
     * topics are asked for.
     */
    public void setMatchingResult(int userId) {
        targetUserId = userId;
        statusView.setText(R.string.call_talk_connecting);
        User user = UserManager.getInstance().getUser(userId);
        if (user != null) {
            setUserInfo(user.getSmallUrl(), user.getNickname(), user.getAge(), user.getNumOfFlower());
        }
        loadVoiceCards(userId);
        playView.initPlayInfo(contentContainer);
    }

    /** The talk's channel is ready: the users hear each other. */
    public void setTalkingResult(int channelId) {
        this.channelId = channelId;
        statusView.setText(R.string.call_talk_talking);
    }

    /**
     * Shows the other user from the detail the screen holds.
     */
    public void setUserInfo() {
        UserDetail detail = contentContainer.getUserDetail();
        if (detail != null && detail.user != null) {
            setUserInfo(detail.user.getSmallUrl(), detail.user.getNickname(), detail.user.getAge(),
                    detail.user.getNumOfFlower());
        }
    }

    public void setUserInfo(String smallUrl, String name, int age, int numberOfFlower) {
        nameView.setText(name);
        infoView.setText(contentContainer.getString(R.string.call_talk_info, age, numberOfFlower));
        if (!StringUtil.isEmpty(smallUrl)) {
            ImageLoader.getInstance().load(smallUrl).placeholder(R.drawable.call_default_avatar)
                    .error(R.drawable.call_default_avatar).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.call_default_avatar);
        }
    }

    public void setCallTalkDynamicCycle(Dynamic dynamic) {
        playView.setCycleDynamicData(dynamic);
    }

    public void setSpeakerSelect(boolean select) {
        actionLayout.setItem(0, select ? R.drawable.call_speaker_on : R.drawable.call_speaker_off,
                contentContainer.getString(select ? R.string.call_speaker_on : R.string.call_speaker_off));
    }

    /** How long (ms) the talk has lasted. */
    public long getCallTime() {
        if (stoppedCallTime >= 0) {
            return stoppedCallTime;
        }
        return beginElapsed == 0 ? 0 : SystemClock.elapsedRealtime() - beginElapsed;
    }

    /** When the talk began (System time); 0 when none runs. */
    public long getBeginTime() {
        return beginTime;
    }

    /** Stops the talk's time where it is. */
    public void stopCallTimeView() {
        if (stoppedCallTime < 0) {
            stoppedCallTime = getCallTime();
        }
        handler.removeCallbacks(timeTick);
        timeView.setText(formatTime(stoppedCallTime));
    }

    /************ the menu of games **************/

    private void showMenu() {
        if (callTypePage == null) {
            callTypePage = new CallTypePage(contentContainer, this);
            menuContainer.addView(callTypePage.getContentView());
        }
        menuContainer.setVisibility(View.VISIBLE);
        actionLayout.upToDown();
    }

    public void dimissMenu() {
        if (menuContainer.getVisibility() == View.VISIBLE) {
            menuContainer.setVisibility(View.GONE);
            actionLayout.downToUp();
        }
    }

    @Override
    public void clickUp() {
        dimissMenu();
    }

    /**
     * A game of the menu was chosen: talking closes the games, the doodle opens for both users, the
     * dice roll.
     */
    @Override
    public void clickCallType(int gameId) {
        dimissMenu();
        PlayType playType = CallTypePage.getCallType(gameId);
        if (playType != null) {
            contentContainer.setCallTitleContent(playType.getName());
        }
        if (gameId == GAME_TALK) {
            tuyaManager.closeTuya(tuyaManager.isShown());
            diceLayout.cancel();
        } else if (gameId == GAME_TUYA) {
            diceLayout.cancel();
            tuyaManager.openTuya(true);
        } else if (gameId == GAME_DICE) {
            rollDice();
        }
    }

    private void rollDice() {
        int left = 1 + random.nextInt(6);
        int right = 1 + random.nextInt(6);
        showDice(left, right);
        JSONObject dice = new JSONObject();
        dice.put("left", left);
        dice.put("right", right);
        sendGameData("dice", dice.toJSONString());
    }

    private void showDice(int left, int right) {
        diceLayout.showDiceLayout();
        diceLayout.setDiceResult(0, left);
        diceLayout.setDiceResult(1, right);
    }

    public CallTalkDoubleDiceLayout getDiceLayout() {
        return diceLayout;
    }

    private void sendGameData(String type, String content) {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("content", content);
        TalkingRequestSender.getInstance().sendChannelData(data.toJSONString());
    }

    /**
     * What the other user sent for the games: a doodle packet, the dice, a truth topic.
     */
    public void setGameData(String result) {
        JSONObject data = JSON.parseObject(result);
        if (data == null) {
            return;
        }
        String type = data.getString("type");
        String content = data.getString("content");
        if ("tuya".equals(type)) {
            tuyaManager.addTuyaPkg(JSON.parseObject(content, SipMsgPkg.class));
        } else if ("dice".equals(type)) {
            JSONObject dice = JSON.parseObject(content);
            showDice(dice.getIntValue("left"), dice.getIntValue("right"));
        } else if ("truth".equals(type)) {
            playView.openTruthTopic();
            playView.showTruthTopicData(content);
        } else {
            LogUtil.i(TAG, "unknown game data " + result);
        }
    }

    /** Saves the doodle as a picture on the device. */
    public void shareTuya() {
        String path = tuyaManager.saveCanvasBitmap();
        ToastUtil.showToast(contentContainer.getString(path != null ? R.string.call_tuya_saved : R.string.call_tuya_not_saved));
    }

    /************ voice cards **************/

    private void loadVoiceCards(final int userId) {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("lovevoice/getVoiceCardList.do"), null, false, false,
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        if (userId != targetUserId) {
                            return true;
                        }
                        List<VoiceCard> cards = new ArrayList<>();
                        if (response.getJSONArray("voiceCards") != null) {
                            cards.addAll(response.getJSONArray("voiceCards").toJavaList(VoiceCard.class));
                        }
                        voiceCardList.setAdapter(new VoiceCardAdapter(contentContainer, cards, true));
                        voiceCardList.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        return true;
                    }
                }, "targetUserId", userId);
    }

    /************ flowers **************/

    @Override
    public void setAvailableFlowers(int counts) {
        availableFlowers = counts;
        flowerCountView.setText(contentContainer.getString(R.string.call_my_flowers, counts));
    }

    @Override
    public void setSendFlowersResult(int count) {
        if (count > 0) {
            setAvailableFlowers(Math.max(0, availableFlowers - count));
            ToastUtil.showToast(contentContainer.getString(R.string.call_flowers_sent, count));
        } else {
            ToastUtil.showToast(contentContainer.getString(R.string.call_flowers_not_sent));
        }
    }

    @Override
    public void setReceivedFlowers(int count, int fromUserId) {
        ToastUtil.showToast(contentContainer.getString(R.string.call_flowers_received, count));
        flowerShower.setVisibility(View.VISIBLE);
        if (!flowerShowerReady) {
            int width = flowerShower.getWidth() > 0 ? flowerShower.getWidth()
                    : contentContainer.getResources().getDisplayMetrics().widthPixels;
            flowerShower.init(width, false);
            flowerShowerReady = true;
        }
        flowerShower.startAnim();
        handler.removeCallbacks(stopFlowerShower);
        handler.postDelayed(stopFlowerShower, FLOWER_SHOWER_MILLIS);
    }

    private final Runnable stopFlowerShower = new Runnable() {
        @Override
        public void run() {
            flowerShower.stopAnim();
        }
    };

    /************ the talk's end **************/

    /**
     * Leaves the talk: its time stops and the screen hears it is over; a direct call tells the
     * server it hung up. The voice room is left.
     */
    @Override
    protected void onOut() {
        boolean hangUp = contentContainer instanceof DirectCallActivity
                && TalkingRequestSender.getInstance().getSubscribedChannelId() != 0;
        endTalk();
        if (hangUp) {
            TalkingRequestSender.getInstance().startTalkingRequest(UserInfoUtil.getMyUserIdInt(), targetUserId, 1, 0);
            TalkingRequestSender.getInstance().unSubscribeChannelPush();
        }
        YYLiveSdk.getVoiceInstance().leaveRoom();
        contentContainer.onCallTalkPageClosed();
    }

    private void endTalk() {
        if (beginTime == 0) {
            return;
        }
        stopCallTimeView();
        long begin = beginTime;
        String callTime = formatTime(stoppedCallTime);
        beginTime = 0;
        beginElapsed = 0;
        if (contentContainer instanceof RandomCallActivity) {
            tuyaManager.callEndRandom();
        } else {
            tuyaManager.callEndDirect();
        }
        contentContainer.onCallOver(targetUserId, begin, callTime, null);
    }

    /**
     * Clears the talk for the next one; a talk still running ends.
     */
    @Override
    public void reset() {
        endTalk();
        handler.removeCallbacks(timeTick);
        handler.removeCallbacks(stopFlowerShower);
        if (contentContainer instanceof RandomCallActivity) {
            ((RandomCallActivity) contentContainer).resetRcCaller();
        }
        targetUserId = 0;
        channelId = 0;
        stoppedCallTime = -1;
        nameView.setText("");
        infoView.setText("");
        timeView.setText(formatTime(0));
        avatarView.setImageResource(R.drawable.call_default_avatar);
        voiceCardList.setAdapter(null);
        dimissMenu();
        diceLayout.cancel();
        diceLayout.resetDice();
        tuyaManager.reset();
        playView.reset();
        if (flowerShowerReady) {
            flowerShower.stopAnim();
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        tuyaManager.over();
    }

    static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
