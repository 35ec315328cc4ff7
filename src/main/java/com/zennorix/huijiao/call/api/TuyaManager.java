/*
 * Runs the doodle overlay of a call screen and keeps it in step with the peer through SipMsgPkg
 * command packets. setContentView binds the toolbar, colour palette and brush-width slider, and it
 * hands the canvas views to the TuyaCanvasController singleton, which holds the strokes and the
 * background cache. Local strokes, undo, redo and clear come back through the
 * TuyaView.PathListener callbacks and go out through OnTuyaPageListener.onSend. Incoming packets
 * enter addTuyaPkg and are dispatched by command type. Call setContentView and
 * setOnTuyaPageListener before the other methods, because many of them dereference rootView,
 * sizeSlider or pageListener without a null check.
 */
package com.zennorix.huijiao.call.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.bean.UserDetail;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.CallState;
import com.zennorix.huijiao.call.TalkPageController;
import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.call.tuya.CanvasBackground;
import com.zennorix.huijiao.call.tuya.CircleBubbleView;
import com.zennorix.huijiao.call.tuya.IdGenerator;
import com.zennorix.huijiao.call.tuya.SipMsgPkg;
import com.zennorix.huijiao.call.tuya.SliderBar;
import com.zennorix.huijiao.call.tuya.TuyaCanvasController;
import com.zennorix.huijiao.call.tuya.TuyaView;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.support.widget.MessageDialog;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.ImageUploader;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.VersionUtil;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * 聊天页面涂鸦相关管理器
 *
 */
public class TuyaManager implements TuyaView.PathListener {

    private static final String tag = "TuyaManager";

    /**
     * Cast to CallActivity in addTuyaPkg and setTuyaBg, so it must be a CallActivity when those
     * paths run; over() sets it to null, after which showToast does nothing.
     */
    private Context context;
    /**
     * The overlay root; its visibility is the open or closed state that isShown, openTuya and
     * closeTuya read.
     */
    private View rootView;

    /**
     * Palette panel; picking a colour, starting a stroke or an effective slider drag hides it, and
     * the colour button toggles it.
     */
    private View colorLayout;

    private SliderBar sizeSlider;//控制画笔粗细的SeekBar
    private CircleBubbleView bubbleView;//跟随滑动的bar移动的气泡（显示了当前画笔粗细程度）
    /**
     * Holds the bubble; its scroll position is shifted by slider offsets so the bubble tracks the
     * thumb.
     */
    private RelativeLayout sliderBubbleLayout;
    /**
     * 画笔粗细是否已初始化
     */
    private boolean paintWidthSeekBarInited = false;
    /**
     * Bottom toolbar; showMenu makes it visible again on open, on reset and whenever a stroke
     * starts.
     */
    private View bottomLayout;
    /**
     * Receives every outgoing packet; several send paths call it without a null check, so it must
     * be set before anything is sent.
     */
    private OnTuyaPageListener pageListener;

    /**
     * 以当前用户id拼接的key，用来标记画布背景提示是否显示过
     */
    private String hintKey;
    /**
     * Guide view shown until the background button is tapped once for this user.
     */
    private View canvasBgHint;//提示设定画布背景

    /**
     * new Handler() binds to the Looper of the constructing thread, so build this object on the
     * main thread if the posted open, close and chunk sends are to run on the UI thread.
     */
    public TuyaManager() {
        LogUtil.i(tag, "创建TuyaManager的线程 " + Thread.currentThread().getName());
        mainHandler = new Handler();
    }

    /**
     * Drops every view reference and clears the init flag so the slider starts at its default
     * again after the next setContentView; pageListener and the usage counters are kept.
     */
    public void over() {
        context = null;
        rootView = null;
        colorLayout = null;
        sizeSlider = null;
        bubbleView = null;
        sliderBubbleLayout = null;
        paintWidthSeekBarInited = false;
        bottomLayout = null;
        hintKey = null;
        canvasBgHint = null;
        TuyaCanvasController.getInstance().over();
    }

    public void setTargetSupportDrawing(boolean support) {
    }

    public boolean isTargetSupportDrawing() {
        return true;//不检测是否支持涂鸦，因此这里就直接返回支持了
    }

    /**
     * Every id looked up here must exist in the given layout, since the results are dereferenced
     * when the listeners are attached.
     */
    public void setContentView(Context context, View view) {
        this.context = context;
        rootView = view;

        ImageView bgView = view.findViewById(R.id.tuya_canvas_bg);
        TuyaView tuyaView = view.findViewById(R.id.tuya);
        // The controller gets the canvas and background views before this object registers as the
        // path listener, so callbacks find it set up.
        TuyaCanvasController.getInstance().init(context, tuyaView, bgView);
        tuyaView.setOnPathListener(this);

        colorLayout = view.findViewById(R.id.tuya_choose_color_layout);
        bottomLayout = view.findViewById(R.id.tuya_bottom_layout);
        View tuya_quit = view.findViewById(R.id.tuya_quit);
        View action_open_color = view.findViewById(R.id.action_open_color);
        View action_select_bg = view.findViewById(R.id.action_select_bg);
        canvasBgHint = view.findViewById(R.id.tuya_canvas_bg_hint);
        // The key includes the user id, so each account on the device sees the background hint
        // once, and the hint stays hidden after the key is stored as true.
        hintKey = UserInfoUtil.getMyUserId() + "_STUDY_TUYA_CANVAS_BG";//画布背景引导提示的key
        boolean isShowCanvasBgHint = ContextUtil.getBooleanConfig(hintKey, false);
        if (!isShowCanvasBgHint) {
            canvasBgHint.setVisibility(View.VISIBLE);
        }

        View action_undo = view.findViewById(R.id.action_undo_redo);
        View action_clear = view.findViewById(R.id.action_clear);

        View color_1 = view.findViewById(R.id.tuya_color_1);
        View color_2 = view.findViewById(R.id.tuya_color_2);
        View color_3 = view.findViewById(R.id.tuya_color_3);
        View color_4 = view.findViewById(R.id.tuya_color_4);
        View color_5 = view.findViewById(R.id.tuya_color_5);
        View color_6 = view.findViewById(R.id.tuya_color_6);
        View color_7 = view.findViewById(R.id.tuya_color_7);
        View color_8 = view.findViewById(R.id.tuya_color_8);
        colorHintView = view.findViewById(R.id.color_hint_view);
        sizeSlider = (SliderBar) view
                .findViewById(R.id.tuya_size_sliderbar);
        // Maps slider events to brush width, bubble visibility and bubble position.
        sizeSlider.setSlideListener(new SliderBar.OnSlideListener() {
            @Override
            public void updateProgress(float progress) {
                onPaintWidthChanged(progress);
            }

            @Override
            public void onSlideEnd() {
                setBubbleVisible(false);
            }

            @Override
            public void onSlideBegin() {
                setBubbleVisible(true);
            }

            @Override
            public void onSlide(int offset, boolean isEffectiveDrug) {
                // Only a drag flagged as effective hides the palette, but the bubble scrolls on
                // every slide event.
                if (isEffectiveDrug) {
                    if (colorLayout != null && colorLayout.getVisibility() == View.VISIBLE) {
                        colorLayout.setVisibility(View.GONE);
                    }
                }
                scrollBubble(offset);
            }
        });
        // The controller is given the slider maximum, the same scale as the progress values that
        // onPaintWidthChanged later passes on.
        TuyaCanvasController.getInstance().setMaxPaintWidth(sizeSlider.getMaxValue());
        sliderBubbleLayout = view.findViewById(R.id.tuya_slider_bubble_layout);
        bubbleView = (CircleBubbleView) view
                .findViewById(R.id.tuya_slider_bubble);

        // Quitting locally also tells the peer (needSend true), unlike a close that arrives in a
        // type-16 packet.
        tuya_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTuya(true);
            }
        });

        action_open_color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (colorLayout != null) {
                    if (colorLayout.getVisibility() == View.VISIBLE) {
                        colorLayout.setVisibility(View.GONE);
                    } else {
                        colorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The first tap on the background button hides the hint and saves the flag with a
        // synchronous commit, so the hint does not come back.
        action_select_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTuyaBg();
                //提示设置画布背景点击之后就消失
                if (canvasBgHint != null && canvasBgHint.getVisibility() == View.VISIBLE) {
                    canvasBgHint.setVisibility(View.GONE);
                    ContextUtil.getSPEditor().putBoolean(hintKey, true).commit();
                }
            }
        });
        // Undo and clear only act on the shared controller here; no packet is built in these
        // handlers.
        action_undo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TuyaCanvasController.getInstance().undo();
            }
        });
        action_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TuyaCanvasController.getInstance().clear(true);
            }
        });
        // Each of the eight swatches passes its position, 1 to 8, to selectPaintColor.
        color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintColor(1);
            }
        });
        color_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintColor(2);
            }
        });
        color_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintColor(3);
            }
        });
        color_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintColor(4);
            }
        });
        color_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintColor(5);
            }
        });
        color_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintColor(6);
            }
        });
        color_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintColor(7);
            }
        });
        color_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintColor(8);
            }
        });
    }

    /**
     * 收到消息
     *
     * @param pkg
     */
    public void addTuyaPkg(final SipMsgPkg pkg) {
        // May run on a non-UI thread: open and close are posted to mainHandler because they change
        // views, while the other branches run on the caller's thread.
        int cmdType = pkg.getCommandType();
        LogUtil.i(tag, "addTuyaPkg " + cmdType);
        // A support query is answered at once with a type-18 packet whose content is "1", under a
        // fresh sequence id and with zero drawing fields.
        if (cmdType == 17) {//查询是否支持涂鸦 - 统一设置为支持涂鸦
            LogUtil.i(tag, "收到对方询问是否支持涂鸦");
            peerSupportsDrawing = true;
            SipMsgPkg msg = new SipMsgPkg();
            msg.setCommandPacketContent("1");
            msg.setCommandPacketCount(1);
            msg.setCommandPacketIndex(0);
            msg.setCommandSeq(IdGenerator.getOneId());
            msg.setCommandType(18);//回答是否涂鸦
            msg.setDrawingBlendMode("");
            msg.setDrawingLineColor(0);
            msg.setDrawingLineWidth(0f);
            LogUtil.i(tag, "用sip发送涂鸦信息:回答支持涂鸦");
            pageListener.onSend(msg);
        } else if (cmdType == 18) {//对方回答支持涂鸦
            LogUtil.i(tag, "收到对方的回答支持涂鸦");
            peerSupportsDrawing = true;
        } else if (cmdType == 15) {//打开涂鸦
            LogUtil.i(tag, "打开涂鸦的指令包");
            peerSupportsDrawing = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    openTuya(false);
                }
            });
        } else if (cmdType == 16) {//关闭涂鸦
            LogUtil.i(tag, "关闭涂鸦的指令包");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    closeTuya(false);
                }
            });
        } else if (cmdType == 30) {//设置画布背景
            LogUtil.i(tag, "设置涂鸦画布背景");
            String bgUrl = pkg.getBackgroundUrl();
            int commandSeq = pkg.getCommandSeq();
            // The timestamp arrives as a string (uploadBackground sends it with String.valueOf); a
            // null or non-numeric value throws here and the background is not set.
            long timeStamp = Long.parseLong(pkg.getTimeStamp());
            TuyaCanvasController.getInstance().setCanvasBg(bgUrl, commandSeq, timeStamp);
        } else if (cmdType == 31) {
            //收到分享邀请（对方发起的）
            if (!inviteDialogShowing) {
                UserDetail targetUser = ((CallActivity) context).getUserDetail();
                String nickname;
                String p;
                // In a friend call the dialog names the nickname and uses a pronoun (sex 1 gives
                // 他, any other value 她); otherwise the pronoun stands in for the name too, so a
                // sex of 2 reads "她 邀请你…答应她吗？". With no user data both become "TA".
                if (((CallActivity) context).isTargeFriend(true)) {//是否拨打的好友房接口
                    if (targetUser != null && targetUser.user != null) {
                        nickname = targetUser.user.getNickname();
                        if (targetUser.user.getSex() == 1)
                            p = "他";
                        else
                            p = "她";
                    } else {
                        p = "TA";
                        nickname = "TA";
                    }
                } else {
                    if (targetUser != null && targetUser.user != null) {
                        if (targetUser.user.getSex() == 1)
                            p = nickname = "他";
                        else
                            p = nickname = "她";
                    } else {
                        p = "TA";
                        nickname = "TA";
                    }
                }
                ConfirmDialog dialog = new ConfirmDialog(context,
                        "邀请来啦！！", nickname + " 邀请你一起分享你们共同的作品，答应" + p + "吗？", "答应", "拒绝",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ((CallActivity) context).getPageController(
                                        TalkPageController.class).shareTuya();
                                inviteDialogShowing = false;
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        inviteDialogShowing = false;
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        inviteDialogShowing = false;
                    }
                });
                // Back press and outside taps cannot close it, so the user has to pick one of the
                // two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Set after show() so a later invite packet is ignored while this dialog is up.
                inviteDialogShowing = true;
            }
        } else {//涂鸦操作的指令包
            LogUtil.i(tag, "涂鸦操作的指令包");
            TuyaCanvasController.getInstance().addTuyaDataPkg(pkg);
        }
    }

    /**
     * Sends a type-17 query; the peer's type-18 answer arrives through addTuyaPkg.
     */
    public void askSupportDraw() {
        LogUtil.i(tag, "问问对方是否支持涂鸦");
        SipMsgPkg msg = new SipMsgPkg();
        msg.setCommandPacketContent("");
        msg.setCommandPacketCount(1);
        msg.setCommandPacketIndex(0);
        msg.setCommandSeq(IdGenerator.getOneId());
        msg.setCommandType(17);
        msg.setDrawingBlendMode("");
        msg.setDrawingLineColor(0);
        msg.setDrawingLineWidth(0f);
        LogUtil.i(tag, "用sip发送涂鸦信息:询问是否支持涂鸦 ");
        pageListener.onSend(msg);
    }

    /**
     * Does nothing before setContentView. The slider is initialised only when the overlay goes
     * from hidden to visible, and that happens once per setContentView cycle.
     */
    public void openTuya(boolean needSend) {
        if (rootView != null) {
            if (rootView.getVisibility() != View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
                initPaintWidthSeekBar();//查看画笔粗细是否已初始化
            }

            // Only a locally started open is counted and sent as type 15; an open triggered by the
            // peer's packet passes false.
            if (needSend) {
                randomOpenCount++;
                directOpenCount++;

                SipMsgPkg msg = new SipMsgPkg();
                msg.setCommandPacketContent("");
                msg.setCommandPacketCount(1);
                msg.setCommandPacketIndex(0);
                msg.setCommandSeq(IdGenerator.getOneId());
                msg.setCommandType(15);
                msg.setDrawingBlendMode("");
                msg.setDrawingLineColor(0);
                msg.setDrawingLineWidth(0f);
                pageListener.onSend(msg);
            }

            if (pageListener != null)
                pageListener.onPageOpen();

            showMenu();

            // Both start times get the same instant; closeTuya subtracts each one from the close
            // time.
            lastOpenTime = openStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 关闭涂鸦
     */
    public void closeTuya(boolean needSend) {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.GONE);
        }

        if (needSend) {
            SipMsgPkg msg = new SipMsgPkg();
            msg.setCommandPacketContent("");
            msg.setCommandPacketCount(1);
            msg.setCommandPacketIndex(0);
            msg.setCommandSeq(IdGenerator.getOneId());
            msg.setCommandType(16);
            msg.setDrawingBlendMode("");
            msg.setDrawingLineColor(0);
            msg.setDrawingLineWidth(0f);
            pageListener.onSend(msg);
        }

        if (pageListener != null)
            pageListener.onPageClosed();

        long closedTime = System.currentTimeMillis();
        randomDurationMs += closedTime - openStartTime;
        directDurationMs += closedTime - lastOpenTime;
    }

    public void startRecord(int commandSeq) {
    }

    public void stopRecord(int commandSeq) {
    }

    /**
     * Expects setContentView to have run, because bottomLayout is read without a null check.
     */
    public void hiddenMenu() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void showMenu() {
        if (bottomLayout != null && bottomLayout.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShown() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the canvas without sending a clear packet and hides the overlay; unlike closeTuya it
     * neither notifies the listener nor adds to the durations, and it leaves the toolbar visible
     * for the next open.
     */
    public void reset() {
        TuyaCanvasController.getInstance().clear(false);
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

        showMenu();
    }


    /**
     * Shows the icon of the colour now selected.
     */
    private ImageView colorHintView;

    /**
     * Turning the eraser off first makes any swatch tap switch back to the pen; cases 1 to 7 pass
     * the colour to the controller in 0xRRGGBB form with no alpha byte.
     */
    private void selectPaintColor(int which) {
        int color = 0;
        TuyaCanvasController.getInstance().setEraseEnable(false);
        if (colorLayout != null) {
            colorLayout.setVisibility(View.GONE);
        }

        switch (which) {
            case 1:
                color = 0xFF3B4F;//红色
                colorHintView.setImageResource(R.drawable.qy);
                break;
            case 2:
                color = 0xFF6BBF;//粉色
                colorHintView.setImageResource(R.drawable.qx);
                break;
            case 3:
                color = 0x5AA3FF;//浅蓝
                colorHintView.setImageResource(R.drawable.qu);
                break;
            case 4:
                color = 0x1AD399;//绿色
                colorHintView.setImageResource(R.drawable.qw);
                break;
            case 5:
                color = 0xFFC734;//黄色
                colorHintView.setImageResource(R.drawable.r0);
                break;
            case 6:
                color = 0xFFFFFF;//白色
                colorHintView.setImageResource(R.drawable.qz);
                break;
            case 7:
                color = 0x656D78;//灰色
                colorHintView.setImageResource(R.drawable.qv);
                break;
            case 8:
                colorHintView.setImageResource(R.drawable.qt);
                break;
            default:
                color = 0xff000000;//黑色
                break;
        }

        TuyaCanvasController.getInstance().setPaintColor(color);
    }

    /**
     * Looks up inside the overlay; it needs rootView, so only call it after setContentView.
     */
    public View findViewById(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Puts the thumb at a quarter of the slider range; the flag keeps a later open from
     * overwriting a width the user already chose.
     */
    public void initPaintWidthSeekBar() {
        if (!paintWidthSeekBarInited) {//未初始化
            paintWidthSeekBarInited = true;
            sizeSlider.initSlideBarWithPersent(0.25f);//初始化画笔粗细
        }
    }

    public void setOnTuyaPageListener(OnTuyaPageListener listener) {
        pageListener = listener;
    }

    /**
     * onPageOpen and onPageClosed fire on every open and close, whether local or caused by the
     * peer; onSend carries every outgoing packet.
     */
    public interface OnTuyaPageListener {
        void onPageOpen();

        void onSend(SipMsgPkg pkg);

        void onPageClosed();
    }

    /**
     * scrollBy is relative, so each offset is a delta added to the layout's current scroll
     * position.
     */
    private void scrollBubble(int offset) {
        if (null != sliderBubbleLayout) {
            sliderBubbleLayout.scrollBy(offset, 0);
        }
    }

    /**
     * 改变画笔粗细
     *
     * @param progress 最大值为滑动条最大值
     */
    protected void onPaintWidthChanged(float progress) {
        if (null != sizeSlider) {
            LogUtil.i(tag, "改变画笔粗细：" + progress + "/"
                    + sizeSlider.getMaxValue());
        }
        if (null != bubbleView) {
            bubbleView.changeNumber(progress);
        }

        TuyaCanvasController.getInstance().changePaintWidth(progress);
    }

    /**
     * 设置画笔粗细气泡是否显示
     *
     * @param isShow （显示或不显示）
     */
    private void setBubbleVisible(boolean isShow) {
        if (sliderBubbleLayout != null) {
            if (isShow && sliderBubbleLayout.getVisibility() == View.GONE) {
                sliderBubbleLayout.setVisibility(View.VISIBLE);
            }
            if (!isShow && sliderBubbleLayout.getVisibility() == View.VISIBLE) {
                sliderBubbleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts to the Looper of whichever thread ran the constructor.
     */
    private Handler mainHandler;//一般是主线程的，但是可能会有其他的线程，为了同一下要用主线程的Handler

    private final int defaultPaintWidth = 8;//默认画笔大小
    /**
     * Largest raw byte count in one coordinate packet before Base64; 720 bytes encode to 960
     * characters, plus the line breaks that Base64.DEFAULT inserts.
     */
    private static final int PACKET_DIVIDER = 720;

    //用来设置画布背景
    private String currentPath;

    /**
     * Starting a stroke closes the palette and brings back the toolbar.
     */
    @Override
    public void onDrawStart() {
        if (colorLayout != null) {
            colorLayout.setVisibility(View.GONE);
        }
        showMenu();
    }

    @Override
    public void onDrawPath(byte[] path, final Paint paint, final int commandSeq) {
        if (path == null)
            return;
        // Any exception while splitting or encoding is only printed, so that stroke is never sent.
        try {
            int length = path.length;
            // Ceiling division: 1500 bytes gives (1500 + 719) / 720 = 3 chunks and 720 bytes gives
            // 1; max keeps an empty array at one packet.
            final int count = Math.max(1, (length + PACKET_DIVIDER - 1) / PACKET_DIVIDER);
            LogUtil.i(tag, "onDrawPath: pathId=" + commandSeq + "/总字节长度" + length
                    + "/拆包数:" + count);
            // A single packet is sent at once on the caller's thread, while multi-chunk strokes go
            // through mainHandler.
            if (count == 1) {
                String content = Base64.encodeToString(path, Base64.DEFAULT);
                LogUtil.i(tag, "坐标包: 1/" + content);
                SipMsgPkg msg = new SipMsgPkg();
                msg.setCommandPacketContent(content);
                msg.setCommandPacketCount(1);
                msg.setCommandPacketIndex(0);
                msg.setCommandSeq(commandSeq);
                msg.setCommandType(11);//坐标包
                msg.setDrawingLineColor(paint.getColor());
                // Width is sent as twice the stroke width in density-independent units; for
                // example a 6 px stroke at density 3.0 sends 4.0.
                msg.setDrawingLineWidth(2 * paint.getStrokeWidth()
                        / DensityUtil.getCurrentDPDensity(rootView.getContext()));
                // A paint with no Xfermode is the pen and is sent as NORMAL; any Xfermode marks
                // the eraser and is sent as CLEAR.
                if (paint.getXfermode() == null) {//画笔
                    msg.setDrawingBlendMode("NORMAL");
                } else {//橡皮擦
                    msg.setDrawingBlendMode("CLEAR");
                }
                pageListener.onSend(msg);
            } else {
                // Chunk i copies bytes from i * 720; every chunk but the last is exactly 720
                // bytes.
                for (int i = 0; i < count; i++) {
                    String content;
                    if (i == count - 1) {
                        // The last chunk holds only the remainder, for example 1500 - 2 * 720 = 60
                        // bytes.
                        int surplus = length - i * PACKET_DIVIDER;
                        if (surplus == 0)
                            continue;
                        byte[] temp = new byte[surplus];
                        System.arraycopy(path, i * PACKET_DIVIDER, temp, 0,
                                temp.length);
                        content = Base64.encodeToString(temp, Base64.DEFAULT);
                    } else {
                        byte[] temp = new byte[PACKET_DIVIDER];
                        System.arraycopy(path, i * PACKET_DIVIDER, temp, 0,
                                temp.length);
                        content = Base64.encodeToString(temp, Base64.DEFAULT);
                    }
                    LogUtil.i(tag, "坐标包:" + i + "/" + content);
                    final SipMsgPkg msg = new SipMsgPkg();
                    msg.setCommandPacketContent(content);
                    msg.setCommandPacketCount(count);
                    msg.setCommandPacketIndex(i);
                    msg.setCommandSeq(commandSeq);
                    msg.setCommandType(11);//坐标包
                    msg.setDrawingLineColor(paint.getColor());
                    msg.setDrawingLineWidth(2 * paint.getStrokeWidth()
                            / DensityUtil.getCurrentDPDensity(rootView.getContext()));
                    if (paint.getXfermode() == null) {//画笔
                        msg.setDrawingBlendMode("NORMAL");
                    } else {//橡皮擦
                        msg.setDrawingBlendMode("CLEAR");
                    }
                    LogUtil.i(tag, "JSON结果:" + JSON.toJSONString(msg));

                    // Chunk i is posted i * 100 ms later, so with three chunks they go out at 0,
                    // 100 and 200 ms in index order; msg is final so the Runnable can capture it.
                    mainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pageListener.onSend(msg);
                        }
                    }, (i * 100));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUndo(boolean doSend, int commandSeq, boolean shouldDeleteBg) {
        if (shouldDeleteBg) {//删除背景
            //去除掉画布背景的一个记录
            List<CanvasBackground> bgCache = TuyaCanvasController.getInstance().getBgCache();
            int len = bgCache.size();
            if (len > 0) {
                for (int i = len - 1; i >= 0; i--) {
                    CanvasBackground bg = bgCache.get(i);
                    if (doSend && bg.isMine() || !doSend && !bg.isMine()) {//我发送的涂鸦，等于自己的背景
                        bgCache.remove(i);
                        break;
                    }
                }
            }
            TuyaCanvasController.getInstance().drawBg();
        }
        // Only local undos are sent; the packet gets a fresh sequence id, and its content holds
        // the sequence of the stroke being undone.
        if (doSend) {
            SipMsgPkg msg = new SipMsgPkg();
            msg.setCommandPacketContent(String.valueOf(commandSeq));
            msg.setCommandPacketCount(1);
            msg.setCommandPacketIndex(0);
            msg.setCommandSeq(IdGenerator.getOneId());
            msg.setCommandType(13);//撤销
            msg.setDrawingBlendMode("");
            msg.setDrawingLineColor(0);
            msg.setDrawingLineWidth(0f);
            pageListener.onSend(msg);
        }
    }

    @Override
    public void onRedo(int commandSeq) {
        LogUtil.i(tag, "onRedo:" + commandSeq);
        SipMsgPkg msg = new SipMsgPkg();
        msg.setCommandPacketContent(String.valueOf(commandSeq));
        msg.setCommandPacketCount(1);
        msg.setCommandPacketIndex(0);
        msg.setCommandSeq(IdGenerator.getOneId());
        msg.setCommandType(14);//重做
        msg.setDrawingBlendMode("");
        msg.setDrawingLineColor(0);
        msg.setDrawingLineWidth(0f);
        pageListener.onSend(msg);
    }

    @Override
    public void onClear(boolean doSend) {
        LogUtil.i(tag, "onClear, sendMsg:" + doSend);
        if (doSend) {
            SipMsgPkg msg = new SipMsgPkg();
            msg.setCommandPacketContent("");
            msg.setCommandPacketCount(1);
            msg.setCommandPacketIndex(0);
            msg.setCommandSeq(IdGenerator.getOneId());
            msg.setCommandType(12);//清空
            msg.setDrawingBlendMode("");
            msg.setDrawingLineColor(0);
            msg.setDrawingLineWidth(0f);
            pageListener.onSend(msg);
        }

        TuyaCanvasController.getInstance().getBgCache().clear();
        TuyaCanvasController.getInstance().drawBg();
    }

    @Override
    public void onDrawBg() {
        TuyaCanvasController.getInstance().drawBg();
    }

    /**
     * Last URL the upload returned; it is also what goes into the type-30 packet.
     */
    private String uploadedBgUrl;//已上传的画布背景的链接
    /**
     * Call target at the moment the background was picked; setPath and the upload success callback
     * compare it with the current target and drop the background if the call has changed.
     */
    private int targetUserId;//画布背景是为指定的用户设置的
    /**
     * Chooses between uploading the image and only showing it locally; setTuyaBg sets it to false
     * for a peer below version 313.
     */
    private boolean uploadBgEnabled = true;//是否上传画布背景

    /**
     * 画笔背景图片对版本要求为313及以上，如果版本太低，则不让图片背景上传，需要提示用户去chat界面选择图片即可，这样会用普通图片消息发送
     */
    public void setTuyaBg() {
        this.targetUserId = CallState.currentCallTargetUserId();
        int targetUserVersion = 314;//默认是可以上传画笔背景的
        try {
            UserDetail targetUser = ((CallActivity) context).getUserDetail();
            if (null != targetUser) {
                targetUserVersion = VersionUtil.getVersionCod(targetUser.user.getVersion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetUserVersion < 313) {
            uploadBgEnabled = false;//对方版本不支持上传画笔背景

            MessageDialog tipDialog = new MessageDialog(context, "友情提示", "对方版本太低，无法看到你添加的背景哦（提示TA更新一下吧）", "知道了", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (context instanceof RandomCallActivity) {
                        ((RandomCallActivity) context).showPictureSelectDialog();
                    } else if (context instanceof DirectCallActivity) {
                        ((DirectCallActivity) context).showPictureSelectDialog();
                    }
                }
            });
            tipDialog.show();
        } else {
            if (context instanceof RandomCallActivity) {
                ((RandomCallActivity) context).showPictureSelectDialog();
            } else if (context instanceof DirectCallActivity) {
                ((DirectCallActivity) context).showPictureSelectDialog();
            }
        }
    }

    public String saveCanvasBitmap() {
        return TuyaCanvasController.getInstance().saveBitmap();
    }

    /**
     * 动画送花朵
     */
    public void animSendFlower() {

    }


    /**
     * One sequence id and timestamp are created per chosen image and passed both to the upload
     * packet and to the local display, so both sides tag the background alike.
     */
    public void setPath(String path) {
        if (path != null) {
            currentPath = path;

            final int commandSeq = IdGenerator.getOneId();//同一个指令号
            final long timeStamp = System.currentTimeMillis();
            if (CallState.currentCallTargetUserId() == targetUserId) {//确保是同一个用户，选择了照片返回之后，是同一个通话，可能分分合合了
                if (uploadBgEnabled) {
                    uploadBackground(commandSeq, timeStamp);
                } else {//普通图片发消息方式。进入chat界面，选择背景图，用普通图片消息发送方式
                    showTuyaCanvasBg(path, commandSeq, timeStamp);
                }
            }
        }
    }

    /**
     * 上传画布背景
     *
     * @param commandSeq 指令唯一标记
     * @param timeStamp
     */
    protected void uploadBackground(final int commandSeq, final long timeStamp) {
        ImageUploader.getInstance().uploadImage(currentPath).setContext(context).setType("3").setOperation("1").setShowProgress(true).setProgressTip("图片上传中...").uploadListener(new IUploadListener.UploadListenerAdapter() {

            @Override
            public void onSuccess(int operationType, String url, String ud,
                                  String thumbUrl) {
                super.onSuccess(operationType, url, ud, thumbUrl);
                uploadedBgUrl = url;
                // Any URL that, once trimmed, does not start with "http" counts as a failed
                // upload, and nothing is sent or shown.
                if (uploadedBgUrl == null || !uploadedBgUrl.trim().startsWith("http")) {
                    showToast("上传背景图片失败");// 上传图片失败
                } else {
                    // Checked again because the call may have changed while the upload ran; only
                    // then is type 30 sent, and the local canvas shows the local file, not the
                    // URL.
                    if (CallState.currentCallTargetUserId() == targetUserId) {//可能同时已经挂断了
                        //发送画布背景指令包
                        SipMsgPkg msg = new SipMsgPkg();
                        msg.setCommandType(30);
                        msg.setCommandSeq(commandSeq);
                        msg.setBackgroundUrl(uploadedBgUrl);
                        msg.setTimeStamp(String.valueOf(timeStamp));
                        pageListener.onSend(msg);
                        LogUtil.i(tag, "send msg for set bg");

                        showTuyaCanvasBg(currentPath, commandSeq, timeStamp);
                    }
                }
            }

            @Override
            public void onFailure(int operationType, int resultCode, String msg) {
                super.onFailure(operationType, resultCode, msg);
                // A result code of -1002 fails without a toast; on every failure the background is
                // still shown locally, and the peer gets no packet.
                if (resultCode != -1002)
                    showToast("上传背景图片失败");
                // 上传失败，直接本地给自己好了
                showTuyaCanvasBg(currentPath, commandSeq, timeStamp);
            }
        }).go();
    }

    /**
     * 画布上展示背景
     *
     * @param path       通过压缩后的图片路径 Uri
     * @param commandSeq 每个指令的唯一标记
     */
    public void showTuyaCanvasBg(String path, int commandSeq, long timeStamp) {
        TuyaCanvasController.getInstance().setCanvasBg(path, commandSeq, timeStamp);
    }

    /**
     * Does nothing once over() has cleared the context, and accepts any object through toString.
     */
    public void showToast(Object msg) {
        if (msg != null && context != null) {
            ToastUtil.showToast(msg.toString());
        }
    }

    private boolean inviteDialogShowing = false;
    /**
     * Set by openTuya and read by closeTuya for the random duration total.
     */
    private long openStartTime = 0;

    /**
     * Random-call usage: opens started here and milliseconds kept open, reset by callBeginRandom
     * and callEndRandom.
     */
    private int randomOpenCount = 0;
    private int randomDurationMs = 0;
    private long randomCallStartTime = 0;

    /**
     * Direct-call counterparts of the random counters; lastOpenTime feeds directDurationMs in
     * closeTuya.
     */
    private long lastOpenTime = 0;
    private int directOpenCount = 0;
    private int directDurationMs = 0;
    private long directCallStartTime = 0;

    private boolean peerSupportsDrawing = true;

    /**
     * Zeroes the random counters and stamps the call start; callEndRandom zeroes them all, start
     * included.
     */
    public void callBeginRandom() {
        randomOpenCount = 0;
        randomDurationMs = 0;
        randomCallStartTime = System.currentTimeMillis();
    }

    public void callEndRandom() {
        randomOpenCount = 0;
        randomDurationMs = 0;
        randomCallStartTime = 0;
    }

    /**
     * Same as callBeginRandom, for the direct-call counters.
     */
    public void callBeginDirect() {
        directOpenCount = 0;
        directDurationMs = 0;
        directCallStartTime = System.currentTimeMillis();
    }

    public void callEndDirect() {
        directOpenCount = 0;
        directDurationMs = 0;
        directCallStartTime = 0;
    }
}
