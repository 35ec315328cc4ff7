/*
 * Binds one conversation's ChatNote list to list rows: each note becomes one of the MsgType row
 * layouts, with its clicks and long presses wired up. While hasMore is true an extra history row
 * sits at position 0, so getCount adds one, getItem subtracts one, and every positional helper
 * must apply the same offset. getView asks getItemViewType for the row kind, chosen from the
 * note's chat message type and usually from whether its sender is the logged-in user. It then
 * calls the matching create method, which inflates a shared outer layout plus a per-type body on
 * first use and rebinds a cached ViewHolder after that. Listener objects are made once per row
 * view and re-pointed at the current note or position on each bind. Voice playback state (the
 * animating wave view, the playing position and the voice-card countdowns) is shared by all rows
 * and is driven by row taps and by the AudioPlayer listener registered in the constructor.
 */
package com.zennorix.huijiao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.ActivityUtil;
import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.utils.LinkUtils;
import com.zennelia.baseall.utils.string.Spanny;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.ChatNote;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.FateImExtension;
import com.zennorix.huijiao.bean.MasterImExtension;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.dynamic.voice.play.VoicePlayer;
import com.zennorix.huijiao.dynamic.voice.view.CountDownTextView;
import com.zennorix.huijiao.hotline.room.bean.PopupBroadcastWeb;
import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.manager.ChatMessageManager;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.networkold.FFImageUtil;
import com.zennorix.huijiao.networkold.ScreenUtil;
import com.zennorix.huijiao.player.AudioPlayer;
import com.zennorix.huijiao.player.YMediaPlayerListener;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.support.widget.InputDialog;
import com.zennorix.huijiao.support.widget.ListDialog;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.ui.activity.BilinTeamWebviewActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.EmojiUtil;
import com.zennorix.huijiao.utils.ImageLoader;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.config.BaseListAdapter;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.config.Env;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;
import com.zennorix.support.AdornHeaderView;
import com.zennorix.support.StudentTagView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.common.util.UriUtil;
import com.google.gson.Gson;
import com.yy.ourtimes.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * InflateParams is suppressed because every row is inflated with a null parent and its body is
 * then added by hand into the outer LinearLayout.
 */
@SuppressLint("InflateParams")
public class ChatAdapter extends BaseListAdapter implements View.OnClickListener {
    private static final String TAG = "ChatAdapter";
    /**
     * Record store that deletions go through before the in-memory list is changed.
     */
    ChatRecordManager chatRecordManager;
    /**
     * Backing list of notes in display order. It holds no entry for the history row, so while
     * hasMore is true adapter position p maps to index p - 1.
     */
    private List<ChatNote> chatData;
    /**
     * Kept in a field rather than a local so that the send button's listener, which is built
     * inside the dialog's own constructor call, can read the typed text when it is tapped.
     */
    private InputDialog inputDialog;
    private int defaultHeadRes;
    /**
     * Read once in the constructor from the logged-in user and used by every own-side row, so a
     * later change to the user's avatar is not picked up by this adapter. Both are empty strings
     * when no user is logged in.
     */
    private String selfSmallUrl;
    private String selfHeadgearUrl;
    /**
     * Headgear used on the other person's rows whenever the note carries no headgear url of its
     * own.
     */
    private String otherHeadgearUrl;
    /**
     * Pixel bound for image thumbnails. The constructor replaces the initial 200 with
     * ScreenUtil.getPx(130), and scaledWidth and scaledHeight fit the longer side of an image to
     * it.
     */
    int avatarSize = 200;
    /**
     * Mode tags for createActionButtonView. They are compared only with each other and choose the
     * button's label, icon and click behaviour.
     */
    private static int addFriendButtonType = 1001;
    private static int freeCallButtonType = 1002;
    private static int applyCallButtonType = 1003;
    /**
     * The number of MsgType constants, 37. Every non-negative MsgType value is below it, which
     * ListView requires of getItemViewType.
     */
    private final int viewTypeCount = MsgType.values().length;
    /**
     * True while the history row occupies position 0; it shifts the position of every note by one.
     */
    private boolean hasMore = true;
    /**
     * Run on each bind of the history row.
     */
    private Runnable pendingRunnable;
    /**
     * Wave ImageView of the voice message currently shown as playing, or null when none is.
     */
    private View playingVoiceView;
    /**
     * Adapter position of the row being played, or -1 when idle. Voice messages and voice cards
     * both use it, so that a recycled row can restore or clear its playing look on rebind.
     */
    private int playingPosition = -1;
    private ChatInterface chatInterface;
    private boolean fromRequestCallRecord;
    /**
     * Countdown that is actually running for the voice card being played. resetVoiceCountDown
     * stops it and clears it together with the pending countdown and playingPosition.
     */
    private CountDownTextView voiceCardCountDown;
    /**
     * Countdown chosen by a voice-card tap but not started yet; startVoiceCountDown, called from
     * onPlayStart, starts it and moves it into voiceCardCountDown.
     */
    private CountDownTextView pendingCountDown;
    /**
     * Length in whole seconds of the tapped voice card. It is used both to start its countdown and
     * to restore its label afterwards.
     */
    private int voiceDuration;
    /**
     * Context passed to the constructor, used for Glide loads, color lookups and the
     * activity-alive check. The rows that need host methods cast the inherited baseContext to
     * ChatActivity instead.
     */
    private Context context;

    /**
     * Click handler supplied by the host for the push-reminder hint row while notifications are
     * off.
     */
    private View.OnClickListener toOpenPushListener;

    /**
     * Host callbacks for dynamic, apply-call, mentor and popup actions. Several row handlers call
     * it directly, so it must be set before those rows can be tapped.
     */
    public void setChatInterface(ChatInterface chatInterface) {
        this.chatInterface = chatInterface;
    }

    public void setToOpenPushListener(View.OnClickListener toOpenPushListener) {
        this.toOpenPushListener = toOpenPushListener;
    }

    public void setFromRequestCallRecordActivity(boolean fromRequestCallRecord) {
        this.fromRequestCallRecord = fromRequestCallRecord;
    }

    /**
     * Redraws so that rows already on screen pick up the new fallback headgear.
     */
    public void setOtherHeadgearUrl(String otherHeadgearUrl) {
        this.otherHeadgearUrl = otherHeadgearUrl;
        notifyDataSetChanged();
    }

    public ChatAdapter(Context context) {
        super(context);
        this.context = context;
        chatRecordManager = ChatRecordManager.getInstance();

        // Thumbnails are bounded by this value, not by the field's initial 200.
        avatarSize = ScreenUtil.getPx(130);
        defaultHeadRes = R.drawable.a09;
        // The user's small avatar and headgear are copied here once; the rows read the copies, not
        // the user object.
        User user = UserManager.getInstance().getCurrentLoginUser();
        if (user != null) {
            selfSmallUrl = user.getSmallUrl();
            selfHeadgearUrl = user.getHeadgearUrl();
        } else {
            selfSmallUrl = "";
            selfHeadgearUrl = "";
        }
        // Starts from an empty mutable list so that addChatItem works before any history is
        // loaded.
        setChat_data(new ArrayList<ChatNote>());

        // Registers this adapter's listener on the shared AudioPlayer. Its onPlayStart, onPlayStop
        // and onCompletion callbacks drive the voice-card countdowns and the wave animation.
        AudioPlayer.getInstance().setYMediaPlayerListener(playerListener);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Converts an adapter position to a note index by removing the history-row offset; a position
     * past the end returns the last note instead of throwing. Example: with hasMore true and five
     * notes getCount is 6, and position 3 returns note index 2. With hasMore false, position 5
     * returns note index 4.
     */
    @Override
    public ChatNote getItem(int position) {
        int pos = position - (hasMore == true ? 1 : 0);
        if (pos < getChat_data().size())
            return getChat_data().get(pos);
        return getChat_data().get(getChat_data().size() - 1);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * One extra row for the history row while hasMore is true.
     */
    @Override
    public int getCount() {
        int size = getChat_data().size();
        return size + (hasMore == true ? 1 : 0);
    }

    public List<ChatNote> getChat_data() {
        return chatData;
    }

    /**
     * Keeps the caller's list itself as the backing list, so later additions and deletions made
     * here change that same list, and then redraws.
     */
    public void setChat_data(@NonNull List<ChatNote> chat_data) {
        this.chatData = chat_data;
        notifyDataSetChanged();
    }

    public void addChatItem(ChatNote chat) {
        getChat_data().add(chat);
        notifyDataSetChanged();
    }

    /**
     * Prepending inserts the whole batch in its own order with no duplicate check. Appending skips
     * any note whose non-zero chatMsgId is already present. Example: appending ids 5, 0 and 7 to a
     * list that already holds 5 adds only 0 and 7.
     */
    public void addChatItem(List<ChatNote> list, boolean toTop) {
        if (toTop) {
            getChat_data().addAll(0, list);
        } else {
            for (ChatNote chat : list) {
                if (!isChatExist(chat)) {
                    getChat_data().add(chat);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan over the whole list. A note whose chatMsgId is 0 never counts as a duplicate, so
     * such notes are always appended.
     */
    private boolean isChatExist(ChatNote currChat) {
        if (currChat == null) {
            return false;
        }

        for (ChatNote chatNote : getChat_data()) {
            if (currChat.getChatMsgId() != 0) {
                if (currChat.getChatMsgId() == chatNote.getChatMsgId()) {
                    LogUtil.i(TAG, "ifChatExistChatMsgId... return true, currChat:" + currChat + " ,localChat:" + chatNote);
                    return true;
                }
            }
        }
        LogUtil.i(TAG, "ifChatExistChatMsgId... return false ");
        return false;
    }


    /**
     * Calls one create method per row kind. ListView passes back only a convertView made for the
     * same view type, so each create method can cast the tag to a ViewHolder filled for its own
     * layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View ret = null;
        int type = getItemViewType(position);

        if (type == MsgType.TYPE_BADGE_ELSE.getValue())
            ret = createBadgeElseView(position, convertView);
        else if (type == MsgType.TYPE_BADGE_ME.getValue())
            ret = createBadgeMeView(position, convertView);
        else if (type == MsgType.TYPE_CALL_BUTTON.getValue())
            ret = createFreeCallButtonView(position, convertView);
        else if (type == MsgType.TYPE_ADD_FRIEND_BUTTON.getValue())
            ret = createAddFriendButtonView(position, convertView);
        else if (type == MsgType.TYPE_REQ_CALL_BUTTON.getValue())
            ret = createApplyCallButtonView(position, convertView);
        else if (type == MsgType.TYPE_CALL_RECORD_ELSE.getValue())
            ret = createCallRecordElseView(position, convertView);
        else if (type == MsgType.TYPE_CALL_RECORD_ME.getValue())
            ret = createCallRecordMeView(position, convertView);
        else if (type == MsgType.TYPE_GIF_ELSE.getValue())
            ret = createGifElseView(position, convertView);
        else if (type == MsgType.TYPE_GIF_ME.getValue())
            ret = createGifMeView(position, convertView);
        else if (type == MsgType.TYPE_HINT.getValue())
            ret = createHintView(position, convertView);
        else if (type == MsgType.TYPE_IMG_ELSE.getValue())
            ret = createImageElseView(position, convertView);
        else if (type == MsgType.TYPE_IMG_ME.getValue())
            ret = createImageMeView(position, convertView);
        else if (type == MsgType.TYPE_MISSED_CALL_ELSE.getValue())
            ret = createMissedCallElseView(position, convertView);
        else if (type == MsgType.TYPE_MISSED_CALL_ME.getValue())
            ret = createMissedCallMeView(position, convertView);
        else if (type == MsgType.TYPE_TEXT_ELSE.getValue())
            ret = createTextElseView(position, convertView, type);
        else if (type == MsgType.TYPE_TEXT_ME.getValue())
            ret = createTextMeView(position, convertView);
        else if (type == MsgType.TYPE_HISTORY.getValue())
            ret = createHistoryView(position, convertView);
        else if (type == MsgType.TYPE_BILIN_TEAM_WEBVIEW.getValue())
            ret = createTeamWebviewView(position, convertView);
        else if (type == MsgType.TYPE_ICON_TEXT_HINT.getValue())
            ret = createIconTextHintView(position, convertView, 1);
        else if (type == MsgType.TYPE_MESSAGE_WITH_DYNAMIC_ME.getValue())
            ret = createDynamicMeView(position, convertView);
        else if (type == MsgType.TYPE_MESSAGE_WITH_DYNAMIC_ELSE.getValue())
            ret = createDynamicElseView(position, convertView);
        else if (type == MsgType.TYPE_APPLY_CALL_ELSE.getValue()) {
            ret = createApplyCallElseView(position, convertView);
        } else if (type == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue() || type == MsgType.TYPE_SHARE_FROM_BILIN_ELSE.getValue()) {
            // Both sides share one method; the type chooses the body layout, the bubble background
            // and the avatar source.
            ret = createShareFromBilinView(position, convertView, type);
        } else if (type == MsgType.TYPE_VOICE_ME.getValue() || type == MsgType.TYPE_VOICE_ELSE.getValue()) {
            // Both sides share one method; only the own side gets a resend listener and the
            // send-state indicators.
            ret = createVoiceView(position, convertView, type);
        } else if (type == MsgType.TYPE_TEXT_AND_BUTTON_ME.getValue()) {
            ret = createTextButtonMeView(position, convertView, type);
        } else if (type == MsgType.TYPE_TEXT_AND_BUTTON_OTHER.getValue()) {
            ret = createTextButtonOtherView(position, convertView);
        } else if (type == MsgType.TYPE_TEXT_DOUBLE_BUTTON_OTHER.getValue()) {
            ret = createDoubleButtonOtherView(position, convertView, type);
        } else if (type == MsgType.TYPE_MASTER_ME.getValue()) {
            ret = createMasterMeView(position, convertView);
        } else if (type == MsgType.TYPE_MASTER_OTHER.getValue()) {
            ret = createMasterOtherView(position, convertView);
        } else if (type == MsgType.TYPE_FATE_ME.getValue()) {
            ret = createFateMeView(position, convertView);
        } else if (type == MsgType.TYPE_FATE_OTHER.getValue()) {
            ret = createFateOtherView(position, convertView);
        } else if (type == MsgType.TYPE_VOICE_CARD_ME.getValue() || type == MsgType.TYPE_VOICE_CARD_OTHER.getValue()) {
            // Voice cards for both sides share one method; the type chooses the layout and the
            // avatar source.
            ret = createVoiceCardView(position, convertView, type);
        } else if (type == MsgType.TYPE_UNKNOWN.getValue()) {
            // Unknown messages reuse the incoming text row, whose create method then replaces the
            // text with an update notice. TYPE_UNKNOWN is -1, the value of
            // AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not keep these rows for
            // recycling.
            ret = createTextElseView(position, convertView, type);
        }

        return ret;
    }

    /**
     * Maps a note's send state to the two indicators. 0 shows the sending spinner, 1 shows the
     * failure icon that carries the resend listener, and 2 shows neither. Any other value is
     * logged and hides both. When the holder's isMeUser is true, both are hidden whatever the
     * state.
     */
    private void updateSendState(ViewHolder holder, int state) {
        if (state == 1) {
            holder.sendFailView.setVisibility(View.VISIBLE);
            holder.sendingView.setVisibility(View.GONE);
        } else if (state == 2) {
            holder.sendFailView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.GONE);
        } else if (state == 0) {
            holder.sendFailView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.VISIBLE);
        } else {
            LogUtil.i("异常的聊天消息状态", "item.getState()=" + state);
            holder.sendFailView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.GONE);
        }
        if (holder.isMeUser) {
            holder.sendFailView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the row kind from the note's chat message type and, for most types, from whether
     * fromUserId equals the logged-in user's id. Types 1000 to 1005, 1101 to 1104, 16 and 18 map
     * to one row whoever sent them.
     */
    @Override
    public int getItemViewType(int position) {
        // The history row is answered before getItem is called, since getItem could not map
        // position 0 to a note.
        if (hasMore && position < 1)
            return MsgType.TYPE_HISTORY.getValue();
        ChatNote item = getItem(position);
        if (item.getChatMsgType() == 8) {
            return MsgType.TYPE_BILIN_TEAM_WEBVIEW.getValue();
        } else if (item.getChatMsgType() == 1001) {
            return MsgType.TYPE_CALL_BUTTON.getValue();
        } else if (item.getChatMsgType() == 1002) {
            return MsgType.TYPE_ADD_FRIEND_BUTTON.getValue();
        } else if (item.getChatMsgType() == 1005) {
            return MsgType.TYPE_REQ_CALL_BUTTON.getValue();
        } else if (item.getChatMsgType() == 9) {
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_BADGE_ME.getValue() : MsgType.TYPE_BADGE_ELSE.getValue();
        } else if (item.getChatMsgType() == 2) {
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_GIF_ME.getValue() : MsgType.TYPE_GIF_ELSE.getValue();
        } else if (item.getChatMsgType() == 7) {
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_CALL_RECORD_ME.getValue() : MsgType.TYPE_CALL_RECORD_ELSE.getValue();
        } else if (item.getChatMsgType() == 1000) {
            return MsgType.TYPE_HINT.getValue();
        } else if (item.getChatMsgType() == 3) {
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_IMG_ME.getValue() : MsgType.TYPE_IMG_ELSE.getValue();
        } else if (item.getChatMsgType() == 4) {
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_MISSED_CALL_ME.getValue() : MsgType.TYPE_MISSED_CALL_ELSE.getValue();
        } else if (item.getChatMsgType() == 1003) {
            // 1003 always uses the own-side missed-call row, whoever sent the note.
            return MsgType.TYPE_MISSED_CALL_ME.getValue();
        } else if (item.getChatMsgType() == 1004) {
            return MsgType.TYPE_ICON_TEXT_HINT.getValue();
        } else if (item.getChatMsgType() == 1) {
            // A text that is exactly "[emoji]_" followed by one or two digits is treated as an
            // emoji code. Example: "[emoji]_12" gives substring(8) "12". If EMOJI_RES_IDS has more
            // than 12 entries the row becomes a GIF row. Otherwise the note's content is
            // overwritten with an upgrade notice and the row is shown as text.
            String originalContent = item.getContent();
            Pattern pattern = Pattern.compile("\\[emoji\\]_[0-9]{1,2}");
            if (pattern.matcher(originalContent).matches()) {
                // Eight characters is the length of the "[emoji]_" prefix.
                originalContent = originalContent.substring(8);
                Integer emojiIndex = 0;
                try {
                    emojiIndex = Integer.parseInt(originalContent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The pattern admits only digits, so parsing cannot fail here and the range check
                // alone decides between the GIF row and the notice.
                if (emojiIndex >= 0 && emojiIndex < EmojiUtil.EMOJI_RES_IDS.length) {
                    return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_GIF_ME.getValue() : MsgType.TYPE_GIF_ELSE.getValue();
                }
                // 本地没有该表情，改为文本提示升级
                item.setContent("收到一个新表情，当前版本不支持查看，请尽快升级到最新版本");
            }
            // The upgrade notice is written into the note itself, so later binds no longer match
            // the emoji pattern, and copying the message copies the notice.
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_TEXT_ME.getValue() : MsgType.TYPE_TEXT_ELSE.getValue();
        } else if (item.getChatMsgType() == 1101 || item.getChatMsgType() == 1102
                || item.getChatMsgType() == 1103 || item.getChatMsgType() == 1104) {
            // All four apply-call message types share one row; createApplyCallElseView tells them
            // apart.
            return MsgType.TYPE_APPLY_CALL_ELSE.getValue();
        } else if (item.getChatMsgType() == 10) {
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_MESSAGE_WITH_DYNAMIC_ME.getValue() : MsgType.TYPE_MESSAGE_WITH_DYNAMIC_ELSE.getValue();
        } else if (item.getChatMsgType() == 13) {
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue() : MsgType.TYPE_SHARE_FROM_BILIN_ELSE.getValue();
        } else if (item.getChatMsgType() == 14) {
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_VOICE_ME.getValue() : MsgType.TYPE_VOICE_ELSE.getValue();
        } else if (item.getChatMsgType() == 15) {
            boolean isSelf = item.getFromUserId() == UserInfoUtil.getMyUserIdInt();
            return isSelf ? MsgType.TYPE_TEXT_AND_BUTTON_ME.getValue() : MsgType.TYPE_TEXT_AND_BUTTON_OTHER.getValue();
        } else if (item.getChatMsgType() == 16) {
            return MsgType.TYPE_TEXT_DOUBLE_BUTTON_OTHER.getValue();
        } else if (item.getChatMsgType() == 17) {
            boolean isSelf = item.getFromUserId() == UserInfoUtil.getMyUserIdInt();
            return isSelf ? MsgType.TYPE_MASTER_ME.getValue() : MsgType.TYPE_MASTER_OTHER.getValue();
        } else if (item.getChatMsgType() == 18) {
            return MsgType.TYPE_HINT.getValue();
        } else if (item.getChatMsgType() == 19) {
            // For type 19 the side comes from the extension's isSelf flag, not from fromUserId. An
            // extension that fails to parse into FateImExtension makes the row TYPE_UNKNOWN.
            FateImExtension fateImExtension = JsonUtil.toObject(item.getExtension(), FateImExtension.class);
            return fateImExtension != null ? (fateImExtension.isSelf() ? MsgType.TYPE_FATE_ME.getValue() : MsgType.TYPE_FATE_OTHER.getValue()) : MsgType.TYPE_UNKNOWN.getValue();
        } else if (item.getChatMsgType() == 20 || item.getChatMsgType() == 21) {
            // Types 20 and 21 both become voice-card rows.
            return item.getFromUserId() == UserInfoUtil.getMyUserIdInt() ? MsgType.TYPE_VOICE_CARD_ME.getValue() : MsgType.TYPE_VOICE_CARD_OTHER.getValue();
        } else {
            // Any unmapped message type falls through to TYPE_UNKNOWN.
            return MsgType.TYPE_UNKNOWN.getValue();
        }
    }

    /**
     * Row for type 8. The content is a JSON object with title, text, imgUrl, detailUrl and an
     * optional shareContent, shown as a card on the other person's side. The tap handler is
     * rebuilt on every bind so that it captures this note's urls and notice id.
     */
    private View createTeamWebviewView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Every row is built the same way: the shared outer layout R.layout.jb with a per-type
            // body appended to it, and the body provides the ids looked up below.
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.m9, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.titleView = ret.findViewById(com.yy.pushsvc.R.id.title);
            holder.imageView = ret.findViewById(R.id.image);
            holder.detailView = ret.findViewById(R.id.detail);
            holder.detailLayout = ret.findViewById(R.id.ll_bilin_see_detail);
            // Long press on the card opens the delete confirmation for the note last given through
            // setItem.
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.detailLayout.setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        ChatNote chat = getItem(position);
        holder.isMeUser = chat.getIsMeUser();

        // Default drawable set first so that a recycled row shows the placeholder until
        // setHeaderUrl loads this row's avatar.
        holder.avatarView.setImageResource(R.drawable.a09);
        // The other person's avatar url comes from the host activity, so baseContext must be a
        // ChatActivity here. The note's own headgear url wins over otherHeadgearUrl when it is not
        // empty.
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.itemLongClickListener.setItem(chat, position);
        String content = chat.getContent();

        // Hint-style time label: the top padding is the same whatever the position.
        bindHintTimeLabel(chat, position, ret, holder.timeView);

        try {
            JSONObject json = JSONObject.parseObject(content);
            if (json != null) {
                final String detailUrl = json.getString("detailUrl");
                final String imgUrl = json.getString("imgUrl");
                String text = json.getString("text");
                String title = json.getString("title");
                holder.titleView.setText(title);
                com.zennelia.baseall.imageloader.ImageLoader.getInstance().load(imgUrl).into(holder.imageView);
                holder.detailView.setText(text);

                // noticeId stays 0 unless shareContent has both a shareable key and a
                // systemNoticeId key.
                final JSONObject shareContent = json.getJSONObject("shareContent");
                long noticeId = 0;
                if (shareContent != null && shareContent.containsKey("shareable") && shareContent.containsKey("systemNoticeId")) {
                    noticeId = shareContent.getLongValue("systemNoticeId");
                }

                final long noticeIdFinal = noticeId;
                holder.detailLayout.setOnClickListener(v -> {
                    LogUtil.i(TAG, "detailUrl" + detailUrl);
                    Uri uri = Uri.parse(detailUrl);
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    String path = uri.getPath();
                    // Links with scheme "mevoice", host "live" and path "/hotline" open the audio
                    // room named by their hotlineId query parameter and record the push source,
                    // instead of opening a web page.
                    if ("mevoice".equals(scheme) && "live".equals(host) && "/hotline".equals(path)) {
                        int roomId = Integer.valueOf(uri.getQueryParameter("hotlineId"));
                        new LiveEntranceWithProgress()
                                .enterAudioRoom(
                                        (Activity) baseContext,
                                        new RoomIds.Builder().setSid(roomId).build());
                        RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.LIVE_PUSH);

                    } else {
                        // Member page base: the constant for the current environment with
                        // everything from "?m=" to the end removed. Example: "base?m=xyz" becomes
                        // "base".
                        String memberUrl = Env.instance().isProductEnv() ? Constant.MEMBER_URL_PRODUCT : Constant.MEMBER_URL_TEST;
                        memberUrl = memberUrl.replace(memberUrl.substring(memberUrl.indexOf("?m="), memberUrl.length()), "");
                        // VIP grades 0, 1 and 2 are reported as "1", "2" and "3"; any other grade
                        // is reported as "4".
                        int level = UserInfoUtil.getVipUserGrade();
                        String levelStr = "4";
                        if (level == 0) {
                            levelStr = "1";
                        } else if (level == 1) {
                            levelStr = "2";
                        } else if (level == 2) {
                            levelStr = "3";
                        }

                        // "#/index" is removed before comparing, so a detail url equal to the
                        // member base plus that suffix opens the member page and reports the open
                        // together with the grade.
                        String detailC = detailUrl.replace("#/index", "");
                        // With a shareable payload the team web page also receives the
                        // shareContent JSON and the notice id; otherwise it gets only the url.
                        if (shareContent != null && shareContent.containsKey("shareable")) {
                            if (memberUrl.equals(detailC)) {
                                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.MEMBER_PAGE_OPEN, new String[]{"3", levelStr});
                                SingleWebPageActivity.skipWithUrl(baseContext, memberUrl, "", false, false, "MemberOpenedActivity");
                            } else {
                                BilinTeamWebviewActivity.skipTo(detailUrl, (Activity) baseContext, shareContent.toJSONString(), noticeIdFinal);
                            }
                        } else {
                            if (memberUrl.equals(detailC)) {
                                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.MEMBER_PAGE_OPEN, new String[]{"3", levelStr});
                                SingleWebPageActivity.skipWithUrl(baseContext, memberUrl, "", false, false, "MemberOpenedActivity");
                            } else {
                                BilinTeamWebviewActivity.skipTo(detailUrl, (Activity) baseContext);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Own text bubble. Text width is capped at the screen width minus getPx(128); a long press
     * offers delete and copy, and the failure icon resends this note.
     */
    private View createTextMeView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jw, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.contentView.setMaxWidth(ScreenUtil.getDisWidth() - ScreenUtil.getPx(128));
            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
            // ResendClickListener is given the adapter position, not a list index, because it
            // looks the note up through getItem, which removes the history-row offset itself.
            holder.resendListener = new ResendClickListener();
            holder.sendFailView.setOnClickListener(holder.resendListener);

            holder.messageLongClickListener = new MessageMenuLongClickListener();
            holder.contentView.setOnLongClickListener(holder.messageLongClickListener);
            ret.setTag(holder);

        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }


        // Placeholder first so that a recycled row does not keep the previous avatar while the
        // real one loads.
        holder.avatarView.setImageResource(R.drawable.a09);
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        holder.resendListener.setPosition(position);

        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.messageLongClickListener.setItem(chat, position);
        bindTimeLabel(chat, position, ret, holder.timeView);
        holder.isMeUser = chat.getIsMeUser();
        // A note with tagId greater than 0 is shown as a fixed lead-in, then the tag name in the
        // highlight color, then the content after " ," when there is any. The span starts after
        // the six-character lead-in (five characters plus a space). Example: tag name "music"
        // gives the range 6 to 11, end exclusive.
        if (chat.getTagId() > 0) {
            String tagName = chat.getTagName();
            String tagMessage = chat.getContent();
            ForegroundColorSpan highlightColor = new ForegroundColorSpan(BLHJApplication.app.getResources().getColor(R.color.lg));
            String str = "想和你聊聊 " + tagName + (tagMessage == null || tagMessage.equals("") ? "" : " ," + tagMessage);
            SpannableString ss = new SpannableString(str);
            ss.setSpan(highlightColor, "想和你聊聊 ".length(), ("想和你聊聊 " + tagName).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(ss);
        } else {
            holder.contentView.setText(chat.getContent());
        }

        LogUtil.i("ChatAdapter", "getTextMeView content=" + chat.toString());
        // Sets the sending spinner and failure icon from the note's state.
        updateSendState(holder, chat.getState());


        return ret;
    }

    /**
     * Shows the time label only when ChatNote.getTimeString returns non-null for the previous
     * note's timestamp. The first note (position 1 with a history row, 0 without) passes 0
     * instead. Position 0 holds a note only when there is no history row, so the 36 dip top
     * padding applies to the first note only then. Other labels get 8 dip on top and 10 px at the
     * bottom. The last row gets 10 dip bottom padding instead of 4.
     */
    private void bindTimeLabel(ChatNote chat, int position, View ret, TextView timeTextView) {
        if (position == 0) {
            timeTextView.setPadding(0, DensityUtil.dip2px(baseContext, 36), 0, 0);
        } else {
            timeTextView.setPadding(0, DensityUtil.dip2px(baseContext, 8), 0, 10);
        }
        if (position == getCount() - 1) {
            ret.setPadding(DensityUtil.dip2px(baseContext, 10), DensityUtil.dip2px(baseContext, 4),
                    DensityUtil.dip2px(baseContext, 10), DensityUtil.dip2px(baseContext, 10));
        } else {
            ret.setPadding(DensityUtil.dip2px(baseContext, 10), DensityUtil.dip2px(baseContext, 4),
                    DensityUtil.dip2px(baseContext, 10), DensityUtil.dip2px(baseContext, 4));
        }

        // Example with a history row: position 1 is compared against 0, and position 4 against the
        // timestamp of getItem(3).
        String str = chat.getTimeString(position == (hasMore == true ? 1 : 0) ? 0 : getItem(position - 1).getTimestamp());
        if (str == null) {
            timeTextView.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(str);
        }
    }

    /**
     * Same time-label logic as bindTimeLabel, but the label's top padding is 8 dip even on the
     * first row.
     */
    private void bindHintTimeLabel(ChatNote chat, int position, View ret, TextView timeTextView) {
        timeTextView.setPadding(0, DensityUtil.dip2px(baseContext, 8), 0, 10);
        if (position == getCount() - 1) {
            ret.setPadding(DensityUtil.dip2px(baseContext, 10), DensityUtil.dip2px(baseContext, 4),
                    DensityUtil.dip2px(baseContext, 10), DensityUtil.dip2px(baseContext, 10));
        } else {
            ret.setPadding(DensityUtil.dip2px(baseContext, 10), DensityUtil.dip2px(baseContext, 4),
                    DensityUtil.dip2px(baseContext, 10), DensityUtil.dip2px(baseContext, 4));
        }

        String str = chat.getTimeString(position == (hasMore == true ? 1 : 0) ? 0 : getItem(position - 1).getTimestamp());
        if (str == null) {
            timeTextView.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(str);
        }
    }


    /**
     * viewType is read only to detect TYPE_UNKNOWN, whose text is replaced at the end.
     */
    private View createTextElseView(int position, View convertView, int viewType) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jl, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.messageLongClickListener = new MessageMenuLongClickListener();
            holder.contentView.setOnLongClickListener(holder.messageLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        // The other person's avatar comes from ChatActivity, with the note's headgear taking
        // priority over otherHeadgearUrl.
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl())? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.messageLongClickListener.setItem(chat, position);
        bindTimeLabel(chat, position, ret, holder.timeView);
        holder.isMeUser = chat.getIsMeUser();
        if (chat.getTagId() > 0) {
            String tagName = chat.getTagName();
            String tagMessage = chat.getContent();
            // Incoming tag text uses color R.color.lh where the own side uses R.color.lg; the span
            // range is worked out the same way.
            ForegroundColorSpan highlightColor = new ForegroundColorSpan(BLHJApplication.app.getResources().getColor(R.color.lh));
            String str = "想和你聊聊 " + tagName + (tagMessage == null || tagMessage.equals("") ? "" : " ," + tagMessage);
            SpannableString ss = new SpannableString(str);
            ss.setSpan(highlightColor, "想和你聊聊 ".length(), ("想和你聊聊 " + tagName).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(ss);
        } else {
            String originalContent = chat.getContent();
            if (chat.getFromUserId() == 0) {
                // 发送方为0时按带超链接的消息显示
                handleHtmlLinkMessage(holder.contentView, originalContent);
            } else {
                holder.contentView.setText(originalContent);
            }

        }
        // Checked last so that it overrides whatever text the branches above set; the avatar and
        // time label are still bound normally.
        if (viewType == MsgType.TYPE_UNKNOWN.getValue()) {
            holder.contentView.setText("[不支持的消息类型，请更新至最新版本查看]");
        }

        return ret;
    }

    public void handleHtmlLinkMessage(TextView textView, String originalContent) {

        String contentArray[] = new String[0];
        List<LinkUtils.Link> links = LinkUtils.getLinks(originalContent);
        if (links.size() > 0) {
            for (LinkUtils.Link link : links) {
                // A source that occurs more than once is replaced at each occurrence.
                originalContent = originalContent.replace(link.source, "#&@oz&#");
            }
            // String.split drops trailing empty strings, so text ending in a link yields one
            // segment fewer than links, and text that is a single link yields an empty array,
            // which the else branch below handles. Example: "A tail" gives "" and " tail", so an
            // empty segment, then A's title, then " tail".
            contentArray = originalContent.split("#&@oz&#");
        }

        Spanny spanny = new Spanny();
        if (contentArray.length != 0) {
            for (String s : contentArray) {
                if (s.contains("#&@oz&#")) {
                    s = s.replace("#&@oz&#", "");
                }
                // The segment goes in before its following link's title, which keeps the original
                // order of text and links.
                spanny.append(s);
                LogUtil.i("contentArray = " + s);
                if (links.size() > 0) {
                    LinkUtils.Link link = links.get(0);
                    spanny.append(link.title, new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (link.url.contains("mevoice://")) {
                                DispatchPage.turnActivityPage((BaseActivity) baseContext, link.url);
                            } else {
                                SingleWebPageActivity.skipWithUrl(baseContext, link.url, link.title);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(baseContext.getResources().getColor(R.color.gw));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    });
                    // Removing the used link makes the next segment pair with the next link.
                    links.remove(0);
                }
            }

        } else {
            // No segments: either there were no links and the text is appended as it is, or the
            // whole text was one link and only its title is shown.
            if (links.size() > 0) {
                LinkUtils.Link link = links.get(0);
                spanny.append(link.title, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (link.url.contains("mevoice://")) {
                            DispatchPage.turnActivityPage((BaseActivity) baseContext, link.url);
                        } else {
                            SingleWebPageActivity.skipWithUrl(baseContext, link.url, link.title);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(baseContext.getResources().getColor(R.color.gw));
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                });
                links.remove(0);
            } else {
                spanny.append(originalContent);
            }

        }


        // LinkMovementMethod is what passes taps on to the ClickableSpans; without it the titles
        // would only be colored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanny);
    }

    /**
     * Own missed-call bubble: a tap calls back through ChatActivity.doCall, a long press offers
     * delete, and the content is shown after two leading spaces.
     */
    private View createMissedCallMeView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.ju, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView.setOnClickListener(this);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.contentView.setOnLongClickListener(holder.itemLongClickListener);
            // This listener is attached once when the row is created; it needs no position because
            // doCall reads nothing from the note.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatActivity) baseContext).doCall();
                }
            });
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.itemLongClickListener.setItem(chat, position);
        bindTimeLabel(chat, position, ret, holder.timeView);
        holder.contentView.setText("  " + chat.getContent());

        return ret;
    }

    /**
     * Incoming missed-call bubble; same behaviour as the own side, with the other person's avatar
     * and headgear.
     */
    private View createMissedCallElseView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jk, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.contentView.setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatActivity) baseContext).doCall();
                }
            });
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.itemLongClickListener.setItem(chat, position);
        holder.contentView.setText("  " + chat.getContent());
        bindTimeLabel(chat, position, ret, holder.timeView);

        return ret;
    }

    /**
     * Own image bubble. The content can be a JSON object with url, width and height, a plain http
     * url, or a local file path. The note's width and hight are filled once and reused as the
     * bubble size. The rest of the method sets the upload state: while the state is 0 a progress
     * overlay grows with the upload percent, and at 100 the spinner takes over.
     */
    private View createImageMeView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jt, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentImage = ret.findViewById(R.id.chat_iv_content);
            holder.gifContentView = ret.findViewById(R.id.gif_iv_content);
            holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
            holder.resendListener = new ResendClickListener();
            holder.sendFailView.setOnClickListener(holder.resendListener);
            holder.progressView = ret.findViewById(R.id.chat_view_progress);
            holder.percentView = ret.findViewById(R.id.chat_tv_percent);
            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            holder.shadeView = ret.findViewById(R.id.shade);
            // contentFrame holds the bubble background that GIF expressions remove.
            holder.contentFrame = ret.findViewById(R.id.chat_ll_content);
            holder.imageClickListener = new ImageClickListener();
            holder.avatarView.setOnClickListener(this);
            holder.itemLongClickListener = new DeleteLongClickListener();
            ((View) holder.contentImage.getParent()).setOnLongClickListener(holder.itemLongClickListener);
            ((View) holder.contentImage.getParent()).setOnClickListener(holder.imageClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        // The image listener needs a chatData index, so the history-row offset is removed here,
        // unlike the resend listener, which takes the adapter position.
        holder.imageClickListener.setPosition(position - (hasMore ? 1 : 0));
        holder.resendListener.setPosition(position);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.itemLongClickListener.setItem(chat, position);
        bindTimeLabel(chat, position, ret, holder.timeView);
        LogUtil.i("ChatAdapter", "getImgMeView :" + chat.getContent());
        // The static view is shown and the GIF view hidden by default; loadImageMessage switches
        // them for GIF expressions.
        holder.contentImage.setVisibility(View.VISIBLE);
        holder.gifContentView.setVisibility(View.GONE);
        String content = chat.getContent();
        // The bubble background is reset on every bind because loadImageMessage clears it for GIF
        // expressions and the row may be recycled from one.
        holder.contentFrame.setBackgroundResource(R.drawable.nw);
        String extension = chat.getExtension();
        // JSON content: the size comes from its width and height, and the url is requested at the
        // scaled pixel size. A null parse result or any exception collapses the image to height 0
        // and returns before the state indicators are set.
        if (content != null && content.startsWith("{")) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(content);
                if (jsonObject == null) {
                    setImageHeight(holder, 0);
                    return ret;
                }
                fillImageSize(chat, jsonObject);

                String loadUrl = jsonObject.getString("url");
                loadImageMessage(holder, chat, extension, ImageLoader.getTrueLoadUrlUsePx(loadUrl, chat.getWidth(), chat.getHight()));
            } catch (Exception e) {
                setImageHeight(holder, 0);
                return ret;
            }
        } else if (content != null && content.startsWith("http")) {
            // http content is loaded as given rather than through the size-specific url; the
            // bubble size is whatever is stored on the note.
            loadImageMessage(holder, chat, extension, content);
        } else if (content != null && new File(content).exists()) {
            if (chat.getHight() == 0) {
                int hightW[] = FFImageUtil.getImageHight(content);
                int height = scaledHeight(hightW[0], hightW[1]);
                int width = scaledWidth(hightW[0], hightW[1]);
                chat.setHight(height);
                chat.setWidth(width);
            }
            setImageHeight(holder, chat.getHight());
            setImageWidth(holder, chat.getWidth());
            com.zennelia.baseall.imageloader.ImageLoader.getInstance().load(content).resize(chat.getWidth(), chat.getHight()).into(holder.contentImage);
        } else {
            // Nothing to load: only the stored size is applied.
            setImageHeight(holder, chat.getHight());
            setImageWidth(holder, chat.getWidth());
        }

        int state = chat.getState();
        if (state == 0) {
            // Upload finished but sending not yet confirmed: the spinner shows and the method
            // returns early.
            if (chat.getUploadPercent() == 100) {
                holder.progressView.setVisibility(View.GONE);
                holder.percentView.setVisibility(View.GONE);
                holder.sendFailView.setVisibility(View.GONE);
                holder.sendingView.setVisibility(View.VISIBLE);
                return ret;
            } else {
                holder.sendingView.setVisibility(View.GONE);
                holder.sendFailView.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);

                // The overlay matches the image width, and its height is the image height times
                // the percent, in integer math. Example: height 195 at 40 percent gives 78.
                holder.progressView.getLayoutParams().width = holder.contentImage.getLayoutParams().width;
                holder.progressView.getLayoutParams().height = holder.contentImage.getLayoutParams().height * chat.getUploadPercent() / 100;
                holder.percentView.setVisibility(View.VISIBLE);
                holder.percentView.setText(chat.getUploadPercent() + "%");
            }
        } else if (state == 1) {
            holder.progressView.setVisibility(View.GONE);
            holder.percentView.setVisibility(View.GONE);
            holder.sendFailView.setVisibility(View.VISIBLE);
            holder.sendingView.setVisibility(View.GONE);
        } else {
            holder.sendFailView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
            holder.percentView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.GONE);
        }

        // As in updateSendState, notes flagged by getIsMeUser() hide every indicator.
        if (chat.getIsMeUser()) {
            holder.sendFailView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
            holder.percentView.setVisibility(View.GONE);
            holder.sendingView.setVisibility(View.GONE);
        }
        return ret;
    }

    /**
     * The shade overlay is always kept the same size as the image.
     */
    private void setImageHeight(ViewHolder holder, int height) {
        holder.contentImage.getLayoutParams().height = height;
        holder.shadeView.getLayoutParams().height = height;
    }

    private void setImageWidth(ViewHolder holder, int width) {
        holder.contentImage.getLayoutParams().width = width;
        holder.shadeView.getLayoutParams().width = width;
    }

    /**
     * Runs only while the note's hight is 0, so the scaled size is computed once and stored on the
     * note. getInteger returns an Integer; if a key is missing, unboxing throws, and the callers
     * catch that and show a zero-height image.
     */
    private void fillImageSize(ChatNote chat, JSONObject jsonObject) {
        if (chat.getHight() == 0) {
            int weight = jsonObject.getInteger("width");
            int hight = jsonObject.getInteger("height");
            int height = scaledHeight(weight, hight);
            int width = scaledWidth(weight, hight);
            chat.setHight(height);
            chat.setWidth(width);
        }
    }

    /**
     * An extension that is empty or "0" means an ordinary picture. Otherwise, if the extension's
     * isGifExpression flag is set and the url contains ".gif", the animated view is used: the file
     * is downloaded with Glide and decoded into a GifDrawable, and the bubble background is
     * removed. Every other case falls back to loadImage.
     */
    private void loadImageMessage(ViewHolder holder, ChatNote chat, String extension, String loadUrl) {
        // The shade is sized to the stored dimensions before either branch loads anything.
        holder.shadeView.getLayoutParams().height = chat.getHight();
        holder.shadeView.getLayoutParams().width = chat.getWidth();
        if (TextUtils.isEmpty(extension) || "0".equals(extension)) {
            loadImage(holder, chat, loadUrl);
        } else {
            JSONObject extensionJson = JsonUtil.toObject(extension);
            boolean isGif = extensionJson.getBoolean("isGifExpression");
            if (isGif) {
                if (loadUrl.contains(".gif")) {
                    holder.contentFrame.setBackgroundResource(0);
                    holder.contentImage.setVisibility(View.GONE);
                    holder.gifContentView.setVisibility(View.VISIBLE);
                    // Glide.with refuses a destroyed activity, so the download is skipped when
                    // ActivityUtil reports that the context is not alive.
                    if (ActivityUtil.activityIsAlive(context)){
                        Glide.with(context).load(loadUrl).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                try {
                                    GifDrawable gifDrawable = new GifDrawable(resource);
                                    holder.gifContentView.setImageDrawable(gifDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    loadImage(holder, chat, loadUrl);
                }
            } else {
                loadImage(holder, chat, loadUrl);
            }
        }
    }

    /**
     * Switches back to the static view, which a recycled GIF row may have hidden, and sizes it
     * before loading.
     */
    private void loadImage(ViewHolder holder, ChatNote chat, String loadUrl) {
        holder.contentImage.setVisibility(View.VISIBLE);
        holder.gifContentView.setVisibility(View.GONE);
        holder.contentImage.getLayoutParams().height = chat.getHight();
        holder.contentImage.getLayoutParams().width = chat.getWidth();
        com.zennelia.baseall.imageloader.ImageLoader.getInstance().load(loadUrl).into(holder.contentImage);
    }

    /**
     * Incoming image bubble. Its content is parsed only as JSON, and the url is requested at the
     * scaled size as on the own side.
     */
    private View createImageElseView(int position, View convertView) {
        ViewHolder holder = null;
        View ret = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jj, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentImage = ret.findViewById(R.id.chat_iv_content);
            holder.gifContentView = ret.findViewById(R.id.gif_iv_content);
            holder.shadeView = ret.findViewById(R.id.shade);
            holder.contentFrame = ret.findViewById(R.id.chat_ll_content);
            holder.imageClickListener = new ImageClickListener();
            ((View) holder.contentImage.getParent()).setOnClickListener(holder.imageClickListener);
            holder.itemLongClickListener = new DeleteLongClickListener();
            ((View) holder.contentImage.getParent()).setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.itemLongClickListener.setItem(chat, position);
        // The offset is removed because ImageClickListener compares this value with chatData
        // indexes.
        holder.imageClickListener.setPosition(position - (hasMore ? 1 : 0));
        holder.contentFrame.setBackgroundResource(R.drawable.nv);
        String extension = chat.getExtension();
        try {
            JSONObject jsonObject = JSONObject.parseObject(chat.getContent());
            if (jsonObject == null) {
                setImageHeight(holder, 0);
                return ret;
            }
            fillImageSize(chat, jsonObject);

            String loadUrl = jsonObject.getString("url");
            loadImageMessage(holder, chat, extension, ImageLoader.getTrueLoadUrlUsePx(loadUrl, chat.getWidth(), chat.getHight()));
        } catch (Exception e) {
            setImageHeight(holder, 0);
            return ret;
        }
        // The time label is bound only when the image content parsed; the early returns above skip
        // it.
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Centered system hint with three cases. The fixed push-reminder text gets a tappable "去开启"
     * suffix while push is off, either globally or in ChatActivity.pushSwitchStates[1]. A hint
     * with an extension JSON may add a detail button. Anything else is plain text.
     */
    private View createHintView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.k8, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.detailButton = ret.findViewById(R.id.btn_show_detail);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.contentView.setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        ChatNote item = getItem(position);
        holder.itemLongClickListener.setItem(item, position);
        // Reset first because the row may be recycled; only the extension branch turns the button
        // back on.
        holder.detailButton.setVisibility(View.GONE);
        holder.detailButton.setOnClickListener(null);

        if ("不想错过TA的消息？快去开启通知提醒吧。".equals(item.getContent())) {
            if (!UserInfoUtil.isOpenPush() || !ChatActivity.pushSwitchStates[1]) {
                SpannableString spString = new SpannableString("不想错过TA的消息？快去开启通知提醒吧。去开启");
                // The suffix "去开启" is three characters, so both spans cover the last three
                // characters of the string.
                spString.setSpan(new UnderlineSpan(), spString.length() - 3, spString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gw)), spString.length() - 3, spString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentView.setText(spString);
                holder.contentView.setOnClickListener(toOpenPushListener);
            } else {
                holder.contentView.setText("不想错过TA的消息？快去开启通知提醒吧。已开启");
            }
        } else if (!TextUtils.isEmpty(item.getExtension())) {
            // An extension that is not valid JSON falls back to plain text with no click.
            JSONObject jsonObject = JsonUtil.toObject(item.getExtension());
            if (jsonObject == null) {
                holder.contentView.setText(item.getContent());
                holder.contentView.setOnClickListener(null);
            } else {
                int type = jsonObject.getIntValue("type");
                String btnText = jsonObject.getString("btnText");
                // Extension type 1 shows the button with no action of its own, type 2 opens the
                // extension's url through DispatchPage and reports the click, and any other type
                // hides the button.
                if (type == 1) {
                    holder.detailButton.setVisibility(View.VISIBLE);
                    holder.detailButton.setText(btnText);
                } else if (type == 2) {
                    holder.detailButton.setVisibility(View.VISIBLE);
                    holder.detailButton.setText(btnText);
                    String url = jsonObject.getString("url");
                    holder.detailButton.setOnClickListener(v -> {
                        if (!StringUtil.isEmpty(url)) {
                            DispatchPage.turnActivityPage((BaseActivity) baseContext, url);
                            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.HINT_BUTTON_CLICK, new String[]{});
                        }
                    });
                } else {
                    holder.detailButton.setVisibility(View.GONE);
                }
                holder.contentView.setText(item.getContent());
                // popData, when present, replaces the button's click with the host's popup
                // callback; it is set last, so it wins even for type 2.
                JSONObject popData = jsonObject.getJSONObject("popData");
                if (popData != null){
                    PopupBroadcastWeb.Detail detail = JSON.parseObject(popData.toJSONString(), PopupBroadcastWeb.Detail.class);
                    holder.detailButton.setOnClickListener(v ->{
                        if (chatInterface != null){
                            chatInterface.onPopupBroadcastWebClickListener(detail);
                        }
                    });
                }
            }
        } else {
            holder.contentView.setText(item.getContent());
            holder.contentView.setOnClickListener(null);
        }
        bindTimeLabel(item, position, ret, holder.timeView);

        return ret;
    }

    /**
     * Hint row with an icon. viewType is not read, and iconView is looked up but left as the
     * layout defines it.
     */
    private View createIconTextHintView(int position, View convertView, int viewType) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jc, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.iconView = ret.findViewById(R.id.chat_tv_icon_text);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.contentView.setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        ChatNote item = getItem(position);
        holder.itemLongClickListener.setItem(item, position);
        holder.contentView.setText(item.getContent());
        bindTimeLabel(item, position, ret, holder.timeView);

        return ret;
    }

    /**
     * Own emoji or GIF. Content starting with "[emoji]_" picks a bundled drawable by its index,
     * falling back to R.drawable.aej when the index is out of range. Any other content is treated
     * as a GIF url, downloaded by Glide and decoded. A non-numeric index only logs and leaves the
     * image untouched.
     */
    private View createGifMeView(final int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.js, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
            holder.resendListener = new ResendClickListener();
            holder.sendFailView.setOnClickListener(holder.resendListener);
            holder.gifView = ret.findViewById(R.id.chat_iv_content);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.gifView.setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        holder.resendListener.setPosition(position);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.itemLongClickListener.setItem(chat, position);
        updateSendState(holder, chat.getState());
        bindTimeLabel(chat, position, ret, holder.timeView);
        String content = chat.getContent();
        if (content != null) {
            // A final copy of the holder so that the asynchronous Glide callback can set the
            // decoded drawable on this row's view.
            final ViewHolder holderRef = holder;
            if (content.startsWith("[emoji]_")) {
                try {
                    int index = Integer.parseInt(content.substring(8));
                    int emojiRes = R.drawable.aej;
                    if (index >= 0 && index < EmojiUtil.EMOJI_RES_IDS.length) {
                        emojiRes = EmojiUtil.EMOJI_RES_IDS[index];
                    }

                    holder.gifView.setImageResource(emojiRes);
                } catch (NumberFormatException e) {
                    LogUtil.e(TAG, "getGifMeView error content NumberFormatException: " + content);
                }
            } else {
                Glide.with(context).load(content).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(resource);
                            holderRef.gifView.setImageDrawable(gifDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        return ret;
    }

    /**
     * Incoming emoji or GIF row with the other person's avatar; the comment below gives the
     * content rules.
     */
    private View createGifElseView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.ji, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.gifView = ret.findViewById(R.id.chat_iv_content);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.gifView.setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.itemLongClickListener.setItem(chat, position);
        bindTimeLabel(chat, position, ret, holder.timeView);
        // The first 8 characters are the "[emoji]_" prefix. A parse failure leaves index 0, so it
        // shows the first emoji, while an out-of-range index shows the fallback drawable. Any
        // other content is treated as a GIF url and downloaded.
        final ViewHolder holderRef = holder;
        if (chat != null && chat.getContent() != null && !chat.getContent().startsWith("[emoji]_")) {
            Glide.with(context).load(chat.getContent()).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(resource);
                        holderRef.gifView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (chat != null && chat.getContent().length() >= 8) {
            String content = chat.getContent().substring(8);
            Integer index = 0;
            try {
                index = Integer.parseInt(content);

            } catch (Exception e) {
                e.printStackTrace();
            }
            int emojiRes = R.drawable.aej;
            if (index >= 0 && index < EmojiUtil.EMOJI_RES_IDS.length) {
                emojiRes = EmojiUtil.EMOJI_RES_IDS[index];
            }

            holder.gifView.setImageResource(emojiRes);
        }
        return ret;
    }

    /**
     * Own call-record bubble: a tap starts a call through ChatActivity.doCall, and a long press
     * offers delete.
     */
    private View createCallRecordMeView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jp, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.contentView.setOnLongClickListener(holder.itemLongClickListener);
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatActivity) baseContext).doCall();
                }
            });

            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.itemLongClickListener.setItem(chat, position);
        holder.contentView.setText("  " + chat.getContent());
        bindTimeLabel(chat, position, ret, holder.timeView);

        return ret;
    }

    /**
     * Incoming call-record bubble, the same as the own side but with the other person's avatar and
     * headgear.
     */
    private View createCallRecordElseView(int position, View convertView) {
        ViewHolder holder = null;
        View ret = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jg, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.contentView.setOnLongClickListener(holder.itemLongClickListener);
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatActivity) baseContext).doCall();
                }
            });
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.itemLongClickListener.setItem(chat, position);
        holder.contentView.setText("  " + chat.getContent());
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * The three button rows share createActionButtonView and differ only by mode.
     */
    private View createFreeCallButtonView(int position, View convertView) {
        return createActionButtonView(position, convertView, freeCallButtonType);
    }

    private View createAddFriendButtonView(int position, View convertView) {
        return createActionButtonView(position, convertView, addFriendButtonType);
    }

    private View createApplyCallButtonView(int position, View convertView) {
        return createActionButtonView(position, convertView, applyCallButtonType);
    }

    /**
     * Centered action button; its label and left icon are chosen by mode on each bind. Free call
     * starts a call only when the communication status is 3001 or the peer is a friend. Add friend
     * opens the request dialog unless they are already friends. Apply call opens the peer's
     * profile page unless they are already friends.
     */
    private View createActionButtonView(final int position, View convertView, final int buttonType) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.k7, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.actionButton = ret.findViewById(R.id.chat_btn_call);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.actionButton.setOnLongClickListener(holder.itemLongClickListener);
            // The click listener is created only with a new view, and it captures the position and
            // mode given to that first call.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "on click getCount():" + getCount());

                    FriendManager fm = FriendManager.getInstance();
                    // The friend checks use the note's toUserId, while the apply-call branch opens
                    // the profile of ChatActivity.getUid.
                    int toUserId = getItem(position).getToUserId();

                    if (buttonType == freeCallButtonType) {
                        if (fm.getUserCommunctionStatus(toUserId) == 3001 || fm.isMyFriend(toUserId)) {
                            ((ChatActivity) baseContext).doCall();
                        } else {
                            ToastUtil.showToast("添加好友后，才可以继续免费电话哦");
                        }
                    }

                    if (buttonType == addFriendButtonType) {
                        if (!fm.isMyFriend(toUserId)) {
                            showAddFriendDialog();
                        } else {
                            ToastUtil.showToast("你们已经是好友啦");
                        }
                    }

                    if (buttonType == applyCallButtonType) {
                        if (!fm.isMyFriend(toUserId)) {
                            int targetUid = ((ChatActivity) baseContext).getUid();
                            LogUtil.i(TAG, "BTN_TYPE_REQ_CALL clicked..targetUid:" + targetUid);
                            FriendUserInfoActivity.skipTo((Activity) baseContext, targetUid, null,
                                    ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromApplyCallRecordSendFromMe.value());
                        } else {
                            ToastUtil.showToast("你们已经是好友啦");
                        }
                    }
                }
            });
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        // Binding only re-points the long-press listener and refreshes the time label and label
        // text.
        ChatNote item = getItem(position);
        holder.itemLongClickListener.setItem(item, position);
        bindTimeLabel(item, position, ret, holder.timeView);
        Drawable drawable = null;
        String text = "";
        if (buttonType == addFriendButtonType) {
            text = "添加好友";
            drawable = baseContext.getResources().getDrawable(R.drawable.vg);
        }
        if (buttonType == freeCallButtonType) {
            text = "免费通话";
            drawable = baseContext.getResources().getDrawable(R.drawable.vl);
        }
        if (buttonType == applyCallButtonType) {
            text = "前往申请通话";
            drawable = baseContext.getResources().getDrawable(R.drawable.vh);
        }
        // A drawable needs bounds before setCompoundDrawables will show it; its minimum size is
        // used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.actionButton.setCompoundDrawables(drawable, null, null, null);
        holder.actionButton.setText(text);
        return ret;
    }

    /**
     * The cancel button does nothing itself. Send passes the typed text to
     * ChatActivity.addFriendRequest.
     */
    private void showAddFriendDialog() {
        inputDialog = new InputDialog(baseContext, "加好友申请", 15, "填写验证申请，等对方同意可成为好友", "取消", "发送",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ChatActivity) baseContext).addFriendRequest(inputDialog.getEditTextContent());
                    }
                });
        inputDialog.show();
    }

    /**
     * Own badge row. Only the avatar, time label and send state are bound; the badge image comes
     * from the layout.
     */
    private View createBadgeMeView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jn, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.contentImage = ret.findViewById(R.id.chat_iv_content);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
            holder.resendListener = new ResendClickListener();
            holder.sendFailView.setOnClickListener(holder.resendListener);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.contentImage.setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        holder.resendListener.setPosition(position);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.itemLongClickListener.setItem(chat, position);
        bindTimeLabel(chat, position, ret, holder.timeView);
        updateSendState(holder, chat.getState());

        return ret;
    }

    /**
     * Incoming badge row with the other person's avatar; nothing from the note's content is shown.
     */
    private View createBadgeElseView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.je, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.contentImage = ret.findViewById(R.id.chat_iv_content);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.itemLongClickListener = new DeleteLongClickListener();
            holder.contentImage.setOnLongClickListener(holder.itemLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.isMeUser = chat.getIsMeUser();
        holder.itemLongClickListener.setItem(chat, position);
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Dynamic post shared by this user. The content JSON holds a message and a dynamicInfo with
     * content, dynamicId, dynamicCreateOn and imgList, read here as an object with a smallUrl. A
     * Dynamic built from it, with the peer's toUserId as owner, goes to clickDynamic on tap. Parse
     * failures show fixed placeholder texts and remove the tap.
     */
    private View createDynamicMeView(final int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jq, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.dynamicMeLayout = ret.findViewById(R.id.chat_item_dynamic_me_right);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.dynamicTextView = ret.findViewById(R.id.chat_tv_dynamic_content);
            holder.dynamicImageView = ret.findViewById(R.id.chat_iv_dynamic_image);

            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
            holder.resendListener = new ResendClickListener();
            holder.sendFailView.setOnClickListener(holder.resendListener);

            holder.messageLongClickListener = new MessageMenuLongClickListener();
            holder.dynamicMeLayout.setOnLongClickListener(holder.messageLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }

        holder.avatarView.setImageResource(R.drawable.a09);
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.isMeUser = chat.getIsMeUser();
        holder.messageLongClickListener.setItem(chat, position);
        holder.resendListener.setPosition(position);
        try {
            JSONObject jsonObject = JSONObject.parseObject(chat.getContent());
            LogUtil.i(TAG, "getMessageWithDynamicMe content=" + chat.toString());
            JSONObject dynamic = jsonObject.getJSONObject("dynamicInfo");

            final Dynamic dynamicElse = new Dynamic();
            dynamicElse.setContent(dynamic.getString("content"));
            dynamicElse.setDynamicId(dynamic.getLongValue("dynamicId"));
            // The owner is set to the note's toUserId, the chat peer, not to the sender.
            dynamicElse.setDynamicUserId(chat.getToUserId());
            dynamicElse.setDynamicCreateOn(dynamic.getLongValue("dynamicCreateOn"));
            JSONObject imgList = dynamic.getJSONObject("imgList");
            if (imgList != null) {
                dynamicElse.setNetImageUrl(imgList.getString("smallUrl"));
            }

            holder.contentView.setText(jsonObject.getString("message"));
            // An empty post text is shown as "分享图片".
            holder.dynamicTextView.setText(StringUtil.isEmpty(dynamicElse.getContent()) ? "分享图片" : dynamicElse.getContent());

            String dynamicImageUrl = ImageLoader.getTrueLoadUrl(dynamicElse.getNetImageUrl(), 75, 75);
            // getTrueLoadUrl returning null means there is no image, so the placeholder drawable
            // is shown.
            if (dynamicImageUrl == null)
                holder.dynamicImageView.setImageResource(R.drawable.a08);
            else {
                ImageLoader.loadBitmapWithSubImageView(dynamicImageUrl, holder.dynamicImageView);
            }

            holder.dynamicMeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.i(TAG, "click dynamic else dynamic = " + dynamicElse.toString());
                    chatInterface.clickDynamic(dynamicElse);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            holder.contentView.setText("动态消息");
            holder.dynamicTextView.setText("分享图片");
            holder.dynamicImageView.setImageResource(R.color.lt);
            holder.dynamicMeLayout.setOnClickListener(null);
        }
        bindTimeLabel(chat, position, ret, holder.timeView);
        updateSendState(holder, chat.getState());
        return ret;
    }

    /**
     * Dynamic post shared by the other person. Unlike the own side, imgList is read as an array
     * and only its first entry's smallUrl is used.
     */
    private View createDynamicElseView(final int position, View convertView) {
        View ret = null;
        LogUtil.i(TAG, "getMessageWithDynamicElse");
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jh, null));

            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.dynamicMeLayout = ret.findViewById(R.id.chat_item_dynamic_else_right);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.dynamicTextView = ret.findViewById(R.id.chat_tv_dynamic_content);
            holder.dynamicImageView = ret.findViewById(R.id.chat_iv_dynamic_image);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }

        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        final ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.isMeUser = chat.getIsMeUser();
        LogUtil.i(TAG, "getMessageWithDynamicElse item=" + chat.toString());
        LogUtil.i(TAG, "getMessageWithDynamicElse content=" + chat.getContent());

        try {
            JSONObject jsonObject = JSONObject.parseObject(chat.getContent());

            JSONObject dynamic = jsonObject.getJSONObject("dynamicInfo");
            Dynamic dynamicElse = new Dynamic();
            if (dynamic != null) {
                dynamicElse.setContent(dynamic.getString("content"));
                dynamicElse.setDynamicUserId(chat.getToUserId());
                dynamicElse.setDynamicId(dynamic.getLongValue("dynamicId"));
                dynamicElse.setDynamicCreateOn(dynamic.getLongValue("dynamicCreateOn"));
                JSONArray jsonArray = dynamic.getJSONArray("imgList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    // The first array entry is re-parsed from its string form to get a JSONObject.
                    JSONObject jsonObjectTemp = JSONObject.parseObject(jsonArray.get(0).toString());
                    dynamicElse.setNetImageUrl(jsonObjectTemp.getString("smallUrl"));
                    LogUtil.i(TAG, "getMessageWithDynamicElse setNetImageUrl smallUrl =" + jsonObjectTemp.getString("smallUrl"));
                }
                holder.dynamicTextView.setText(dynamicElse.getContent());

                final Dynamic dynamicElseTemp = dynamicElse;

                String dynamicImageUrl = ImageLoader.getTrueLoadUrl(dynamicElse.getNetImageUrl(), 75, 75);
                if (dynamicImageUrl == null)
                    holder.dynamicImageView.setImageResource(R.drawable.a08);
                else {
                    ImageLoader.loadBitmapWithSubImageView(dynamicImageUrl, holder.dynamicImageView);
                }

                holder.dynamicMeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.i(TAG, "click dynamic else dynamic = " + dynamicElseTemp.toString());
                        chatInterface.clickDynamic(dynamicElseTemp);
                    }
                });

                LogUtil.i(TAG, "getMessageWithDynamicElse setText content=" + jsonObject.getString("message"));
                holder.contentView.setText(jsonObject.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getMessageWithDynamicElse item=" + chat.toString());
            LogUtil.e(TAG, "getMessageWithDynamicElse content=" + chat.getContent());
            holder.contentView.setText("动态消息");
            holder.dynamicTextView.setText("分享图片");
            holder.dynamicImageView.setImageResource(R.color.lt);
            holder.dynamicMeLayout.setOnClickListener(null);
        }
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Incoming call-request row for types 1101 to 1104. Type 1101 is pending and shows ignore and
     * agree. Agree rewrites the note's type to 1103 in memory and switches to the "已同意" label
     * before calling the host. 1102, 1103 and 1104 each show a fixed status label. Both callbacks
     * receive the adapter position.
     */
    private View createApplyCallElseView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jd, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.leftButton = ret.findViewById(R.id.item_chat_dialog_button_left);
            holder.rightButton = ret.findViewById(R.id.item_chat_dialog_button_right);
            holder.centerButton = ret.findViewById(R.id.item_chat_dialog_button_center);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }

        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.isMeUser = chat.getIsMeUser();

        final ViewHolder finalHolder = holder;
        if (1101 == chat.getChatMsgType()) {
            holder.leftButton.setVisibility(View.VISIBLE);
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.centerButton.setVisibility(View.GONE);
            holder.leftButton.setOnClickListener(v -> {
                LogUtil.i(TAG, "clickIgnoreCall" + position);
                chatInterface.clickIgnoreCall(position);
            });
            holder.rightButton.setOnClickListener(v -> {
                LogUtil.i(TAG, "clickAgreeCall" + position);
                // Changing the type in memory keeps the row showing the agreed label on later
                // binds. getItemViewType still maps 1103 to this same row kind, so the row's
                // layout does not change.
                chat.setChatMsgType(1103);
                finalHolder.leftButton.setVisibility(View.GONE);
                finalHolder.rightButton.setVisibility(View.GONE);
                finalHolder.centerButton.setVisibility(View.VISIBLE);
                finalHolder.centerButton.setText("已同意");
                chatInterface.clickAgreeCall(position);
            });
        } else {
            holder.leftButton.setVisibility(View.GONE);
            holder.rightButton.setVisibility(View.GONE);
            holder.centerButton.setVisibility(View.VISIBLE);
            switch (chat.getChatMsgType()) {
                case 1102:
                    holder.centerButton.setText("已过期");
                    break;
                case 1103:
                    holder.centerButton.setText("已同意");
                    break;
                case 1104:
                    holder.centerButton.setText("已忽略");
                    break;
            }
        }

        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Row for type 16. State 99 shows "已同意", state 110 "已忽略", and any other state shows both
     * buttons. A tap hides the buttons, writes the matching label and passes the note to the host.
     */
    private View createDoubleButtonOtherView(int position, View convertView, int viewType) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.k1, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            // The cap is narrower than for plain text to leave room for the buttons: screen width
            // minus getPx(128) and getPx(80).
            holder.contentView.setMaxWidth(ScreenUtil.getDisWidth() - ScreenUtil.getPx(128) - ScreenUtil.getPx(80));
            holder.leftButton = ret.findViewById(R.id.btnIgnore);
            holder.rightButton = ret.findViewById(R.id.btnAgree);
            holder.centerButton = ret.findViewById(R.id.item_chat_dialog_button_center);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.contentView.setText(chat.getContent());
        holder.isMeUser = chat.getIsMeUser();

        if (chat.getState() == 99) {
            holder.leftButton.setVisibility(View.GONE);
            holder.rightButton.setVisibility(View.GONE);
            holder.centerButton.setVisibility(View.VISIBLE);
            holder.centerButton.setText("已同意");
        } else if (chat.getState() == 110) {
            holder.leftButton.setVisibility(View.GONE);
            holder.rightButton.setVisibility(View.GONE);
            holder.centerButton.setVisibility(View.VISIBLE);
            holder.centerButton.setText("已忽略");
        } else {
            holder.leftButton.setVisibility(View.VISIBLE);
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.centerButton.setVisibility(View.GONE);
        }


        final ViewHolder finalHolder = holder;
        holder.leftButton.setOnClickListener(v -> {
            finalHolder.leftButton.setVisibility(View.GONE);
            finalHolder.rightButton.setVisibility(View.GONE);
            finalHolder.centerButton.setText("已忽略");

            if (chatInterface != null){
                chatInterface.clickUnMasterIgnore(chat);
            }
        });

        holder.rightButton.setOnClickListener(v -> {
            finalHolder.leftButton.setVisibility(View.GONE);
            finalHolder.rightButton.setVisibility(View.GONE);
            finalHolder.centerButton.setText("已同意");
            if (chatInterface != null) {
                chatInterface.clickUnMasterAgree(chat);
            }
        });


        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Own text with an optional button described by the extension. The extension is read with
     * fastjson and then converted to MasterImExtension with Gson. An empty button text hides the
     * button and gives the text the full cap. Otherwise the cap shrinks by getPx(80), and the
     * button opens the extension's h5 url through DispatchPage.handlerMentoringWebDialog.
     */
    private View createTextButtonMeView(int position, View convertView, int viewType) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jx, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
            holder.resendListener = new ResendClickListener();
            holder.sendFailView.setOnClickListener(holder.resendListener);
            holder.actionButton = ret.findViewById(R.id.btnAction);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.isMeUser = chat.getIsMeUser();
        holder.contentView.setText(chat.getContent());

        try {
            // A missing or unparsable extension throws into the catch, which leaves the button as
            // the recycled row had it.
            JSONObject extension = JSONObject.parseObject(chat.getExtension());
            MasterImExtension tempExtension =
                    new Gson().fromJson(extension.toJSONString(), MasterImExtension.class);
            if (StringUtil.isEmpty(tempExtension.getBtnText())) {
                holder.actionButton.setVisibility(View.GONE);
                holder.contentView.setMaxWidth(ScreenUtil.getDisWidth() - ScreenUtil.getPx(128));
            } else {
                holder.contentView.setMaxWidth(ScreenUtil.getDisWidth() - ScreenUtil.getPx(128) - ScreenUtil.getPx(80));
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(tempExtension.getBtnText());
                holder.actionButton.setOnClickListener(view -> {
                    DispatchPage.handlerMentoringWebDialog(baseContext, tempExtension.getH5Url());
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        updateSendState(holder, chat.getState());
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Incoming text with an optional button. It works like the own side but without send state,
     * and two specific button labels also report click events.
     */
    private View createTextButtonOtherView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.k0, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.actionButton = ret.findViewById(R.id.btnAction);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }

        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.isMeUser = chat.getIsMeUser();
        holder.contentView.setText(chat.getContent());
        try {
            JSONObject extension = JSONObject.parseObject(chat.getExtension());
            final MasterImExtension tempExtension =
                    new Gson().fromJson(extension.toJSONString(), MasterImExtension.class);
            String btnText = tempExtension.getBtnText();
            if (StringUtil.isEmpty(btnText)) {
                holder.actionButton.setVisibility(View.GONE);
                holder.contentView.setMaxWidth(ScreenUtil.getDisWidth() - ScreenUtil.getPx(128));
            } else {
                holder.contentView.setMaxWidth(ScreenUtil.getDisWidth() - ScreenUtil.getPx(128) - ScreenUtil.getPx(80));
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText(btnText);
                holder.actionButton.setOnClickListener(view -> {
                    // "查看任务" reports with "2", and "了解一下" reports the sender's id and "2"; any
                    // other label only opens the page.
                    if ("查看任务".equals(btnText)) {
                        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.VIEW_TASK_CLICK, new String[]{"2"});
                    } else if ("了解一下".equals(btnText)) {
                        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.LEARN_MORE_CLICK, new String[]{String.valueOf(chat.getFromUserId()), "2"});
                    }
                    DispatchPage.handlerMentoringWebDialog(baseContext, tempExtension.getH5Url());
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Own mentor-tag row. StudentTagView gets 4 and the sender's id here, and 0 on the other side.
     * Tags are set only when the extension lists at least one, and new-user status comes from the
     * extension.
     */
    private View createMasterMeView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jv, null));
            holder.studentTagView = ret.findViewById(R.id.studentTagView);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(this);
            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
            holder.resendListener = new ResendClickListener();
            holder.sendFailView.setOnClickListener(holder.resendListener);

            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.isMeUser = chat.getIsMeUser();
        holder.studentTagView.setBtnVisibility(4, chat.getFromUserId());
        try {
            JSONObject extension = JSONObject.parseObject(chat.getExtension());
            MasterImExtension tempExtension =
                    new Gson().fromJson(extension.toJSONString(), MasterImExtension.class);
            holder.studentTagView.setIsNewUser(tempExtension.isNew());
            if (tempExtension.getTagNames().length > 0) {
                holder.studentTagView.setTabs(tempExtension.getTagNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateSendState(holder, chat.getState());
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Incoming mentor-tag row. The tag view's callback passes this note to
     * chatInterface.apprentice.
     */
    private View createMasterOtherView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jz, null));
            holder.studentTagView = ret.findViewById(R.id.studentTagView);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        final ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.isMeUser = chat.getIsMeUser();
        holder.studentTagView.setBtnVisibility(0, chat.getFromUserId());

        try {
            JSONObject extension = JSONObject.parseObject(chat.getExtension());
            MasterImExtension tempExtension =
                    new Gson().fromJson(extension.toJSONString(), MasterImExtension.class);
            holder.studentTagView.setIsNewUser(tempExtension.isNew());
            holder.studentTagView.setCallBack(view ->{
                chatInterface.apprentice(chat);
            });
            if (tempExtension.getTagNames().length > 0){
                holder.studentTagView.setTabs(tempExtension.getTagNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Live-room share card for both sides; the type chooses the body layout, the bubble background
     * and the avatar source. The content's hotLineInfo supplies the room title, host nickname,
     * host avatar and roomId. A tap enters that room as audio or video according to the flag
     * stored in the video icon's tag.
     */
    private View createShareFromBilinView(int position, View convertView, int type) {
        LogUtil.i(TAG, "getShareFromBilin");
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            int layoutId = type == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue() ? R.layout.jo : R.layout.jf;
            ((LinearLayout) ret).addView(inflater.inflate(layoutId, null));
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.titleView = ret.findViewById(R.id.room_title);
            holder.contentView = ret.findViewById(R.id.host_nick);
            holder.contentImage = ret.findViewById(R.id.host_head_image);
            holder.detailLayout = ret.findViewById(R.id.chat_item_share_else_right);
            holder.videoIconView = ret.findViewById(R.id.image_is_video);// 视频直播图标
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }

        holder.detailLayout.setBackgroundResource(type == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue() ? R.drawable.nw : R.drawable.nv);
        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = type == MsgType.TYPE_SHARE_FROM_BILIN_ELSE.getValue() ?
                ((ChatActivity) baseContext).getSmallUrl() : selfSmallUrl;
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        final ChatNote chat = getItem(position);


        // The own side reads the video flag from the note itself; the other side reads it from the
        // extension.
        if (type == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue()) {
            holder.videoIconView.setTag(chat.getIsVideoLive());
            holder.videoIconView.setVisibility(chat.getIsVideoLive() ? View.VISIBLE : View.GONE);
        } else {
            if (!TextUtils.isEmpty(chat.getExtension())) {
                JSONObject extension = JsonUtil.toObject(chat.getExtension());
                boolean isVideoLive = extension.getIntValue("isVideoLive") == 1;//1为视频直播
                holder.videoIconView.setVisibility(isVideoLive ? View.VISIBLE : View.GONE);
                holder.videoIconView.setTag(isVideoLive);
            } else {
                holder.videoIconView.setVisibility(View.GONE);
                holder.videoIconView.setTag(false);
            }
        }


        // Headgear is the user's own on the own side; otherwise the note's headgear, falling back
        // to otherHeadgearUrl.
        String otherUrl = type == MsgType.TYPE_SHARE_FROM_BILIN_ME.getValue() ? selfHeadgearUrl : (TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.avatarView.setHeaderUrl(url, otherUrl);
        LogUtil.i(TAG, "getShareFromBilin item=" + chat.toString());

        try {
            JSONObject jsonObject = JSONObject.parseObject(chat.getContent());
            JSONObject hotLineInfo = jsonObject.getJSONObject("hotLineInfo");
            if (hotLineInfo != null) {
                String titleStr = hotLineInfo.getString("roomTitle");
                holder.titleView.setText(titleStr);
                String nickStr = hotLineInfo.getString("nickname");
                holder.contentView.setText(nickStr);
                String headUrl = hotLineInfo.getString("avatar");
                String smallHeadUrl = ImageLoader.getTrueLoadUrl(headUrl, 45, 45);
                ImageLoader.loadBitmapWithSubImageView(smallHeadUrl, holder.contentImage);
                // A missing roomId throws on unboxing and leaves the card without a new tap
                // handler.
                final int roomId = hotLineInfo.getInteger("roomId");

                final ViewHolder finalHolder = holder;
                holder.detailLayout.setOnClickListener(v -> {
                    // 进入房间时判断是否是视频直播房间
                    boolean isVideoLive = false;
                    try {
                        // The tag holds the Boolean stored during this bind; if the cast fails the
                        // flag stays false and the room opens as audio.
                        isVideoLive = (Boolean) finalHolder.videoIconView.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    enterHotlineRoom(roomId, isVideoLive);
                });

                LogUtil.i(TAG, "getShareFromBilin hotLineInfo=" + hotLineInfo.toJSONString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getShareFromBilin item=" + chat.toString());
        }
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Room id 0 is ignored. Entry uses entId 1 and records the share as the entry source.
     */
    private void enterHotlineRoom(int roomId, boolean isVideoLive) {
        if (roomId != 0) {
            new LiveEntranceWithProgress().enterAudioRoom(
                    baseContext,
                    new RoomIds.Builder().setSid(roomId).setEntId(1).build(),
                    false, isVideoLive,
                    null
            );
            RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.BINLIN_SHARE);
        }
    }


    /**
     * Voice message row for both sides. Tapping the bubble plays its audio through the host, and
     * tapping it again while it plays stops it. Shared playback state is checked on every bind so
     * that a recycled row shows the right wave. A long press offers delete only.
     */
    private View createVoiceView(int position, View convertView, int type) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Incoming uses R.layout.k9 and own uses R.layout.k_; only the own layout gets the
            // failure icon and resend listener.
            int layoutId = type == MsgType.TYPE_VOICE_ELSE.getValue() ? R.layout.k9 : R.layout.k_;
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(layoutId, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.detailLayout = ret.findViewById(R.id.view_voice);
            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            if (type == MsgType.TYPE_VOICE_ME.getValue()) {
                holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
                holder.resendListener = new ResendClickListener();
                holder.sendFailView.setOnClickListener(holder.resendListener);
            }
            holder.voiceWaveView = ret.findViewById(R.id.iv_chat_voice_play_wave);
            holder.voiceDurationView = ret.findViewById(R.id.iv_chat_voice_play_duration);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        String url;
        final int pos = position;
        final ChatNote note = getItem(position);
        // The avatar's click listener is set on each bind because which profile it opens depends
        // on the side.
        if (type == MsgType.TYPE_VOICE_ELSE.getValue()) {
            url = ImageLoader.getTrueLoadUrl(((ChatActivity) baseContext).getSmallUrl(), 55, 55);
            holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(note.getHeadgearUrl()) ? otherHeadgearUrl : note.getHeadgearUrl());
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
        } else if (type == MsgType.TYPE_VOICE_ME.getValue()) {
            url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
            holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
            holder.avatarView.setOnClickListener(this);
        }

        if (type == MsgType.TYPE_VOICE_ME.getValue()) {
            holder.resendListener.setPosition(pos);
        }

        // Restores the playing look after recycling. If a voice is playing and this row is a
        // different position, its wave is reset to the idle drawable, and if this row's view is
        // the one still animating, the animation is stopped first. If this row is the playing
        // position, it becomes the playing view and its animation restarts, since the recycled row
        // may hold a different ImageView from the one that was animating.
        if (playingVoiceView != null) {
            if (playingPosition != pos) {
                if (holder.voiceWaveView == playingVoiceView) {
                    if (voiceAnimation != null && voiceAnimation.isRunning()) {
                        voiceAnimation.stop();
                        voiceAnimation = null;
                    }
                }
                holder.voiceWaveView.setBackgroundResource(R.drawable.a6p);
            } else {
                playingVoiceView = holder.voiceWaveView;
                playingVoiceView.setBackgroundResource(R.drawable.aa);
                voiceAnimation = (AnimationDrawable) playingVoiceView.getBackground();
                voiceAnimation.start();
            }
        } else {
            // Nothing is playing, so any leftover animation is stopped.
            if (voiceAnimation != null && voiceAnimation.isRunning()) {
                voiceAnimation.stop();
                voiceAnimation = null;
            }
            if (playingVoiceView != null)
                playingVoiceView.setBackgroundResource(R.drawable.a6p);
        }

        final ViewHolder finalHolder = holder;
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audioUrl comes from the content JSON. A network url needs connectivity, and
                // a quick repeat tap is dropped by ClickUtil before any playback state changes.
                JSONObject jsonObject = JSONObject.parseObject(note.getContent());
                if (jsonObject != null){
                    String audioUrl = jsonObject.getString("audioUrl");
                    if (UriUtil.isNetworkUri(Uri.parse(audioUrl))){
                        if (!NetworkUtil.isNetworkOn()){
                            ToastUtil.showToast("网络未连接");
                            return;
                        }
                    }
                    if (ClickUtil.getDefault().isQuick()) {
                        LogUtil.i(TAG,"Quick Click");
                        return;
                    }

                    // 再次点击正在播放的语音则停止播放
                    if ( playingVoiceView != null && playingVoiceView == finalHolder.voiceWaveView){
                        if (AudioPlayer.getInstance().isPlaying()){
                            AudioPlayer.getInstance().stop();
                            playingVoiceView.setBackgroundResource(R.drawable.a6p);
                            playingVoiceView = null;
                            return;
                        }
                    }

                    // Otherwise this view takes over: any previous animation stops, this one
                    // starts, the position is recorded, the host plays the url, and any voice-card
                    // countdown is reset.
                    startPlayingVoice(finalHolder.voiceWaveView);
                    playingPosition = pos;
                    ((ChatActivity) baseContext).playVoice(audioUrl);
                    resetVoiceCountDown();
                }
            }
        });

        // A fresh long-press listener is attached on each bind; it shows a delete-only menu.
        holder.voiceMenuListener = new VoiceMenuLongClickListener();
        holder.voiceMenuListener.setItem(note, pos);
        holder.detailLayout.setOnLongClickListener(holder.voiceMenuListener);

        try {
            JSONObject jsonObject = JSONObject.parseObject(note.getContent());
            if (jsonObject != null) {
                // The duration here is in seconds and is shown with an apostrophe; for example 12
                // shows as 12'.
                long durationInSeconds = jsonObject.getLongValue("duration");
                holder.voiceDurationView.setText(durationInSeconds + "'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindTimeLabel(note, position, ret, holder.timeView);


        // Only the own side shows send state.
        if (type == MsgType.TYPE_VOICE_ME.getValue()) {
            LogUtil.i(TAG, "getVoice[ME] content=" + note.toString());
            updateSendState(holder, note.getState());
        }

        return ret;
    }

    /**
     * Frame animation taken from the playing view's background, kept so that it can be stopped
     * when playback ends or the row is rebound.
     */
    private AnimationDrawable voiceAnimation;

    /**
     * Stops the animation and puts the wave back to its idle drawable. playingPosition is cleared
     * only when there was a playing view.
     */
    private void stopPlayingVoice() {
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }

        if (playingVoiceView != null) {
            playingVoiceView.setBackgroundResource(R.drawable.a6p);
            playingVoiceView = null;
            playingPosition = -1;
        }
    }

    /**
     * The background must be set before getBackground so that the cast picks up the
     * AnimationDrawable from R.drawable.aa.
     */
    private void startPlayingVoice(ImageView view) {
        stopPlayingVoice();
        playingVoiceView = view;
        playingVoiceView.setBackgroundResource(R.drawable.aa);
        voiceAnimation = (AnimationDrawable) playingVoiceView.getBackground();
        voiceAnimation.start();
    }

    /**
     * Own fate-card row: a card body and an own text bubble stacked in the outer layout. The
     * extension, parsed to FateImExtension, supplies the title, score, card info and message text.
     * Both small avatars are loaded into the card.
     */
    private View createFateMeView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jr, null));
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jw, null));
            holder.otherHeaderView = ret.findViewById(R.id.other_header);
            holder.meHeaderView = ret.findViewById(R.id.me_header);
            holder.titleView = ret.findViewById(R.id.fate_title);
            holder.detailView = ret.findViewById(R.id.fate_score);
            holder.fateConfigView = ret.findViewById(R.id.fate_config_content);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.messageLongClickListener = new MessageMenuLongClickListener();
            holder.contentView.setOnLongClickListener(holder.messageLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }

        // The bubble's tip area is hidden on every bind; it is looked up each time rather than
        // cached in the holder.
        ret.findViewById(R.id.chat_ll_chat_tip_content).setVisibility(View.GONE);
        holder.avatarView.setImageResource(R.drawable.a09);
        String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
        holder.messageLongClickListener.setItem(chat, position);


        try {
            FateImExtension fateExtension =
                    JsonUtil.toObject(chat.getExtension(), FateImExtension.class);
            holder.titleView.setText(fateExtension.getTitle());
            holder.detailView.setText(fateExtension.getFateValue() + "");
            holder.fateConfigView.setText(fateExtension.getCardInfo());
            holder.contentView.setText(fateExtension.getRealMessage());

            com.zennelia.baseall.imageloader.ImageLoader.getInstance().load(((ChatActivity) baseContext).getSmallUrl()).into(holder.otherHeaderView);
            com.zennelia.baseall.imageloader.ImageLoader.getInstance().load(selfSmallUrl).into(holder.meHeaderView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Incoming fate-card row, the same as the own side but with the incoming text body and the
     * other person's headgear.
     */
    private View createFateOtherView(int position, View convertView) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jr, null));
            ((LinearLayout) ret).addView(inflater.inflate(R.layout.jl, null));
            holder.otherHeaderView = ret.findViewById(R.id.other_header);
            holder.meHeaderView = ret.findViewById(R.id.me_header);
            holder.titleView = ret.findViewById(R.id.fate_title);
            holder.detailView = ret.findViewById(R.id.fate_score);
            holder.fateConfigView = ret.findViewById(R.id.fate_config_content);
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.messageLongClickListener = new MessageMenuLongClickListener();
            holder.contentView.setOnLongClickListener(holder.messageLongClickListener);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.avatarView.setImageResource(R.drawable.a09);
        final String smallUrl = ((ChatActivity) baseContext).getSmallUrl();
        String url = ImageLoader.getTrueLoadUrl(smallUrl, 55, 55);
        ChatNote chat = getItem(position);
        holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(chat.getHeadgearUrl()) ? otherHeadgearUrl : chat.getHeadgearUrl());
        holder.messageLongClickListener.setItem(chat, position);

        try {
            FateImExtension fateExtension =
                    JsonUtil.toObject(chat.getExtension(), FateImExtension.class);
            holder.titleView.setText(fateExtension.getTitle());
            holder.detailView.setText(fateExtension.getFateValue() + "");
            holder.fateConfigView.setText(fateExtension.getCardInfo());
            holder.contentView.setText(fateExtension.getRealMessage());

            com.zennelia.baseall.imageloader.ImageLoader.getInstance().load(((ChatActivity) baseContext).getSmallUrl()).into(holder.otherHeaderView);
            com.zennelia.baseall.imageloader.ImageLoader.getInstance().load(selfSmallUrl).into(holder.meHeaderView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindTimeLabel(chat, position, ret, holder.timeView);
        return ret;
    }

    /**
     * Voice card for types 20 and 21, read from a VoiceCard extension. Without an audio url the
     * card is hidden and plain text shows: the note's content on the own side and the extension's
     * text on the other. With audio, the countdown label shows the full length, or for the playing
     * position it resumes from the remaining time.
     */
    private View createVoiceCardView(int position, View convertView, int type) {
        View ret = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            int layoutId = type == MsgType.TYPE_VOICE_CARD_OTHER.getValue() ? R.layout.jm : R.layout.jy;
            ret = inflater.inflate(R.layout.jb, null);
            ((LinearLayout) ret).addView(inflater.inflate(layoutId, null));
            holder.avatarView = ret.findViewById(R.id.chat_item_avatar);
            // Replaced during binding according to the side.
            holder.avatarView.setOnClickListener(this);
            holder.contentView = ret.findViewById(R.id.chat_tv_content);
            holder.contentView.setMaxWidth(ScreenUtil.getDisWidth() - ScreenUtil.getPx(128));

            holder.timeView = ret.findViewById(R.id.chat_tv_time);
            holder.voiceHintView = ret.findViewById(R.id.tv_voice_card_hint);
            holder.voiceTagView = ret.findViewById(R.id.tv_voice_card_tag);
            holder.voiceCountDownView = ret.findViewById(R.id.tv_voice_card_countdown);
            holder.voiceContentLayout = ret.findViewById(R.id.ll_voice_card_content);
            holder.sendingView = ret.findViewById(R.id.chat_pb_sending);
            if (type == MsgType.TYPE_VOICE_CARD_ME.getValue()) {
                holder.sendFailView = ret.findViewById(R.id.chat_iv_send_fail);
                holder.resendListener = new ResendClickListener();
                holder.sendFailView.setOnClickListener(holder.resendListener);
            }
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }

        ChatNote note = getItem(position);
        if (type == MsgType.TYPE_VOICE_CARD_OTHER.getValue()) {
            String url = ImageLoader.getTrueLoadUrl(((ChatActivity) baseContext).getSmallUrl(), 55, 55);
            holder.avatarView.setHeaderUrl(url, TextUtils.isEmpty(note.getHeadgearUrl()) ? otherHeadgearUrl : note.getHeadgearUrl());
            holder.avatarView.setOnClickListener(new UserInfoClickListener());
        } else if (type == MsgType.TYPE_VOICE_CARD_ME.getValue()) {
            String url = ImageLoader.getTrueLoadUrl(selfSmallUrl, 55, 55);
            holder.avatarView.setHeaderUrl(url, selfHeadgearUrl);
            holder.avatarView.setOnClickListener(this);
        }

        if (type == MsgType.TYPE_VOICE_CARD_ME.getValue()){
            holder.resendListener.setPosition(position);
        }

        bindTimeLabel(note, position, ret, holder.timeView);

        if (type == MsgType.TYPE_VOICE_CARD_ME.getValue()) {
            updateSendState(holder, note.getState());
        }

        try {
            if (!StringUtil.isEmpty(note.getExtension())) {
                VoiceCard tempExtension =
                        JsonUtil.toObject(note.getExtension(), VoiceCard.class);
                if (tempExtension != null){
                    if (StringUtil.isEmpty(tempExtension.getAudioUrl())){
                        // Looked up on every bind rather than cached in the holder.
                        ret.findViewById(R.id.item_voice_card).setVisibility(View.GONE);
                        holder.contentView.setVisibility(View.VISIBLE);
                        if (type == MsgType.TYPE_VOICE_CARD_ME.getValue()){
                            holder.contentView.setText(note.getContent());
                        }else{
                            holder.contentView.setText(tempExtension.getText());
                        }

                    }else{
                        ret.findViewById(R.id.item_voice_card).setVisibility(View.VISIBLE);
                        holder.contentView.setVisibility(View.GONE);
                        // A row that is not playing stops any countdown left from recycling and
                        // shows the full length. Example: a duration of 15300 ms shows 15'.
                        if (playingPosition != position){
                            if (holder.voiceCountDownView.isRun()){
                                holder.voiceCountDownView.stopTiming();
                            }
                            holder.voiceCountDownView.setText(tempExtension.getDuration() / 1000 + "'");
                        }else{
                            if (!holder.voiceCountDownView.isRun()){
                                // The cast happens before the division, and the remaining time is
                                // the length in seconds minus VoicePlayer's elapsedSeconds.
                                // Example: a 15 second card with 4 seconds elapsed resumes at 11.
                                holder.voiceCountDownView.setTime((int)tempExtension.getDuration() / 1000 - VoicePlayer.getInstance().elapsedSeconds);
                                holder.voiceCountDownView.startTiming();
                            }
                        }

                        holder.voiceHintView.setText(tempExtension.getFrom());
                        holder.voiceCountDownView.setUnit("'");
                        holder.voiceTagView.setText(tempExtension.getDesc());

                        ViewHolder finalHolder = holder;
                        holder.voiceContentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the card whose countdown is running while audio plays
                                // stops playback and resets the label.
                                if (voiceCardCountDown != null && voiceCardCountDown == finalHolder.voiceCountDownView){
                                    if (AudioPlayer.getInstance().isPlaying()){
                                        AudioPlayer.getInstance().stop();
                                        resetVoiceCountDown();
                                        return;
                                    }
                                }
                                // Otherwise the old countdown is reset, this card's countdown
                                // waits as pending until onPlayStart, and the position and length
                                // are recorded before the host starts playback.
                                resetVoiceCountDown();
                                pendingCountDown = finalHolder.voiceCountDownView;
                                playingPosition = position;
                                voiceDuration = (int) tempExtension.getDuration() / 1000;
                                ((ChatActivity) baseContext).playVoice(tempExtension.getAudioUrl());
                                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.VOICE_CARD_PLAY, new String[]{""+tempExtension.getUserId()});

                                // Clears any voice-message wave animation, so only the card shows
                                // as playing.
                                stopPlayingVoice();
                            }
                        });

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Acts only once a countdown has started. It restores that countdown's label to the stored
     * length and clears the pending countdown and playingPosition.
     */
    private void resetVoiceCountDown() {
        if (voiceCardCountDown != null) {
            voiceCardCountDown.stopTiming();
            voiceCardCountDown.setText(voiceDuration + "'");
            voiceCardCountDown = null;
            pendingCountDown = null;
            playingPosition = -1;
        }
    }

    /**
     * Called from onPlayStart; it does nothing unless a countdown is pending.
     */
    private void startVoiceCountDown() {
        if (pendingCountDown != null) {
            pendingCountDown.setTime(voiceDuration);
            pendingCountDown.startTiming();
            voiceCardCountDown = pendingCountDown;
        }
    }

    /**
     * History row, shown while hasMore is true; it has no holder. Each bind runs pendingRunnable,
     * so the host's action runs every time this row is drawn, including when it scrolls back into
     * view.
     */
    private View createHistoryView(final int position, View convertView) {
        View ret = convertView;
        if (convertView == null) {
            ret = inflater.inflate(R.layout.ev, null);

        }
        if (pendingRunnable != null)
            pendingRunnable.run();
        return ret;
    }

    public Runnable getRunnable() {
        return pendingRunnable;
    }

    public void setRunnable(Runnable runnable) {
        this.pendingRunnable = runnable;
    }

    /**
     * Caches the views of one row. Each layout fills only the fields it has, and the rest stay
     * null.
     */
    private class ViewHolder {
        /**
         * Copied from the note on bind and read by updateSendState to hide both send indicators.
         */
        private boolean isMeUser;
        AdornHeaderView avatarView;
        TextView titleView;
        ImageView iconView;
        ImageView videoIconView;
        RoundedImageView contentImage;
        GifImageView gifContentView;
        GifImageView gifView;
        Button actionButton;
        ResendClickListener resendListener;
        FrameLayout contentFrame;
        RCImageView otherHeaderView;
        RCImageView meHeaderView;
        TextView contentView;
        ImageView imageView;
        TextView detailView;
        TextView detailButton;
        DeleteLongClickListener itemLongClickListener;
        View detailLayout;
        TextView timeView;
        TextView percentView;
        View progressView;
        ImageClickListener imageClickListener;
        View shadeView;
        View sendingView;
        View sendFailView;
        Button leftButton;
        Button rightButton;
        Button centerButton;
        View dynamicMeLayout;
        RoundedImageView dynamicImageView;
        TextView dynamicTextView;
        MessageMenuLongClickListener messageLongClickListener;
        StudentTagView studentTagView;

        TextView fateConfigView;
        TextView voiceHintView;
        TextView voiceTagView;
        CountDownTextView voiceCountDownView;
        LinearLayout voiceContentLayout;
        ImageView voiceWaveView;
        TextView voiceDurationView;
        VoiceMenuLongClickListener voiceMenuListener;
    }

    /**
     * Opens the image viewer over every image note (type 3) in the chat. The viewer's start index
     * is the number of image notes before the tapped one. Example: for notes text, image, text,
     * image and position 3, the viewer opens at index 1. JSON content contributes its url field,
     * and the same url is used as both the big and the small image.
     */
    private class ImageClickListener implements View.OnClickListener {
        /**
         * A chatData index, given with the history-row offset already removed.
         */
        int position = 0;

        @Override
        public void onClick(View arg0) {
            ArrayList<HashMap<String, Object>> imageUrlList = new ArrayList<HashMap<String, Object>>();
            ArrayList<HashMap<String, Object>> placeHolderList = new ArrayList<>();
            int indexInList = 0;
            int imageIndex = 0;
            for (int i = 0; i < getChat_data().size(); i++) {
                ChatNote imageChatRecord = getChat_data().get(i);
                if (imageChatRecord.getChatMsgType() == 3) {
                    if (position == i) {
                        indexInList = imageIndex;
                    }
                    imageIndex++;

                    HashMap<String, Object> imageUrl = new HashMap<String, Object>();
                    HashMap<String, Object> placeHolder = new HashMap<String, Object>();
                    String url = imageChatRecord.getContent();
                    if (url != null) {
                        if (url.startsWith("{")) {
                            JSONObject jsonObject = JSONObject.parseObject(url);
                            url = jsonObject.getString("url");
                        }
                        imageUrl.put("bigUrl", url);
                        imageUrl.put("smallUrl", url);
                        imageUrlList.add(imageUrl);
                        placeHolderList.add(placeHolder);
                    } else
                        LogUtil.i(TAG, "chatRecord.getContent() == null");
                }
            }
            if (imageUrlList.size() > 0) {
                ImageDetailLauncher.toImageDetailActivity(baseContext, imageUrlList, indexInList, null);
            } else {
                ToastUtil.showToast("图片数据异常");
                LogUtil.i(TAG, "图片数据异常");
            }
        }

        public void setPosition(int pos) {
            position = pos;
        }
    }

    /**
     * Delete-only menu. The note counts as the last one when its position is the final adapter
     * row.
     */
    private class VoiceMenuLongClickListener implements View.OnLongClickListener {
        ChatNote item;
        int position;

        @Override
        public boolean onLongClick(View arg0) {
            showItemMenu(true, item, position == getCount() - 1);
            return true;
        }

        public void setItem(ChatNote item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    /**
     * Delete-and-copy menu; last-row detection is the same as for the voice menu.
     */
    private class MessageMenuLongClickListener implements View.OnLongClickListener {
        ChatNote item;
        int position;

        @Override
        public boolean onLongClick(View arg0) {
            showMessageMenu(item, position == getCount() - 1);
            return true;
        }

        public void setItem(ChatNote item, int position) {
            this.item = item;
            this.position = position;
        }
    }

    /**
     * Holds the adapter position; getItem applies the history-row offset when the failure icon is
     * tapped.
     */
    private class ResendClickListener implements View.OnClickListener {
        int position = 0;

        @Override
        public void onClick(View arg0) {
            try {
                // The host resends this note; an IndexOutOfBoundsException is only logged.
                ChatNote ft = getItem(position);
                ((ChatActivity) baseContext).reSend(ft);
            } catch (IndexOutOfBoundsException e) {
                LogUtil.e(TAG, "" + e.getMessage());
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Opens the chat peer's profile, using ChatActivity.getUid rather than the row's note. A peer
     * whose blacklist holds this user only gets a toast. A relation value of 31 skips opening the
     * profile, but the avatar click is still reported.
     */
    private class UserInfoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            int fromUserId = ((ChatActivity) baseContext).getUid();
            LogUtil.i(TAG, "getUid=" + fromUserId);
            if (fromUserId != 0) {
                FriendManager fm = FriendManager.getInstance();
                if (fm != null && fm.isInHisBlacklist(fromUserId)) {
                    ToastUtil.showToast("对方已对你进行了权限设置");
                    return;
                }
                if(ChatMessageManager.getInstance().getMessageRelationByUser(fromUserId) != 31){
                    FriendUserInfoActivity.skipTo(baseContext, fromUserId, null,
                            ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromChatMsgInterface.value());
                }

                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.AVATAR_CLICK, new String[]{"" + fromUserId,"16"});
            }
        }
    }

    /**
     * On confirm, the note is deleted from the record store, then removed from the list by
     * equality, and the list is redrawn. When it was the last row, the conversation's last-content
     * summary for ChatActivity.getUid is refreshed.
     */
    private void showDeleteDialog(final ChatNote chatRecord, final boolean isLastChat) {
        new ConfirmDialog(baseContext,
                "删除消息",
                "消息删除后将不可恢复",
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    public void onClick(View v) {
                        chatRecordManager.deleteChatRecord(chatRecord);
                        chatData.remove(chatRecord);
                        notifyDataSetChanged();

                        if (isLastChat) {
                            ChatMessageManager.getInstance().updateMessageLastContent(((ChatActivity) baseContext).getUid());
                        }
                    }
                }
        ).show();
    }

    /**
     * Two-item menu: delete, then copy.
     */
    private void showMessageMenu(final ChatNote chatRecord, final boolean isLastChat) {
        showItemMenu(false, chatRecord, isLastChat);
    }

    /**
     * Menu index 0 is delete and index 1 is copy, so the copy branch runs only from the two-item
     * menu. Copy puts the note's raw content on the clipboard; for notes whose content is JSON,
     * such as dynamic shares, that is the JSON text.
     */
    private void showItemMenu(boolean deleteOnly, final ChatNote chatNote, final boolean isLastChat) {
        String[] menuList = null;
        if (deleteOnly) {
            menuList = new String[]{"删除"};
        } else {
            menuList = new String[]{"删除", "复制"};
        }
        new ListDialog(baseContext, menuList, new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> parent, View view,
                    final int position, long id) {

                if (position == 0) {
                    showDeleteDialog(chatNote, isLastChat);
                    return;
                }
                if (position == 1) {
                    ClipboardManager clipboard =
                            (ClipboardManager) baseContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null && chatNote.getContent() != null) {
                        clipboard.setText(chatNote.getContent());
                    }
                    ToastUtil.showToast("已复制到剪切板!");
                }
            }
        }).show();
    }

    /**
     * Delete-only long press; the note and position are replaced on each bind through setItem.
     */
    private class DeleteLongClickListener implements View.OnLongClickListener {
        ChatNote item;
        private int position;

        @Override
        public boolean onLongClick(View arg0) {
            showDeleteDialog(item, position == getCount() - 1);
            return true;
        }

        public void setItem(ChatNote chatRecord, int position) {
            item = chatRecord;
            this.position = position;
        }
    }


    /**
     * Only start, stop and completion change anything; the other callbacks just log. Start stops
     * VoicePlayer's stream, starts the pending card countdown and starts VoicePlayer timing. Stop
     * and completion restart the stream, reset the countdown and stop timing, and completion also
     * clears the voice-message wave.
     */
    YMediaPlayerListener playerListener = new YMediaPlayerListener() {
        @Override
        public void onProgress(String path, boolean isPlaying, int percent, int playTime, int totalTime) {
            LogUtil.i(TAG, "onProgress");
        }

        @Override
        public void onCompletion() {
            LogUtil.i(TAG, "onCompletion");
            stopPlayingVoice();
            VoicePlayer.getInstance().startStream();
            resetVoiceCountDown();
            VoicePlayer.getInstance().stopTiming();
        }

        @Override
        public void onError(int what, int extra) {
            LogUtil.i(TAG, "onError");
        }

        @Override
        public void onInfo(int what, int extra) {
            LogUtil.i(TAG, "onInfo");
        }

        @Override
        public void onBufferingUpdate(int i) {
            LogUtil.i(TAG, "onBufferingUpdate");
        }

        @Override
        public void onSeekComplete() {
            LogUtil.i(TAG, "onSeekComplete");
        }


        @Override
        public void onPlayStart() {
            LogUtil.i(TAG, "onPlayStart");
            VoicePlayer.getInstance().stopStream();
            startVoiceCountDown();
            VoicePlayer.getInstance().startTiming();
        }

        @Override
        public void onPlayStop() {
            LogUtil.i(TAG, "onPlayStop");
            VoicePlayer.getInstance().startStream();
            resetVoiceCountDown();
            VoicePlayer.getInstance().stopTiming();
        }

        @Override
        public void onPause() {
            LogUtil.i(TAG, "onPause");
        }

        @Override
        public void onResume() {
            LogUtil.i(TAG, "onResume");
        }
    };

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Row kinds used as ListView view types. The values must stay distinct and below
     * getViewTypeCount, the number of constants, which is 37; the value 19 is not used.
     * TYPE_UNKNOWN's -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle
     * those rows.
     */
    public enum MsgType {
        TYPE_CALL_BUTTON(0),//免费通话按钮
        TYPE_BADGE_ME(1),//我发出的勋章
        TYPE_BADGE_ELSE(2),//别人发来的勋章
        TYPE_CALL_RECORD_ME(3),//我的通话记录
        TYPE_CALL_RECORD_ELSE(4),//别人的通话记录
        TYPE_GIF_ME(5),//我发出的表情
        TYPE_GIF_ELSE(6),//别人发来的表情
        TYPE_HINT(7),//提示
        TYPE_IMG_ME(8),//我发出的图片
        TYPE_IMG_ELSE(9),//别人发来的图片
        TYPE_MISSED_CALL_ME(10),//我的未接记录
        TYPE_MISSED_CALL_ELSE(11),//别人的未接记录
        TYPE_TEXT_ME(12),//我发出的文本
        TYPE_TEXT_ELSE(13),//别人发来的文本
        TYPE_HISTORY(14),//历史提示
        TYPE_ADD_FRIEND_BUTTON(15),
        TYPE_ICON_TEXT_HINT(16),//带有图标的提示
        TYPE_BILIN_TEAM_WEBVIEW(17),//点击查看详情，跳转到一个webview
        TYPE_REQ_CALL_BUTTON(18),//前往申请通话

        TYPE_MESSAGE_WITH_DYNAMIC_ME(20),//我发送一条动态分享
        TYPE_MESSAGE_WITH_DYNAMIC_ELSE(21),//别人发送一条动态分享
        TYPE_APPLY_CALL_ELSE(22),//别人发来的申请通话消息
        TYPE_SHARE_FROM_BILIN_ME(23),//我分享直播
        TYPE_SHARE_FROM_BILIN_ELSE(24),//别人分享直播
        TYPE_VOICE_ME(25),//我发送的语音消息
        TYPE_VOICE_ELSE(26),//别人发送的语音消息
        TYPE_TEXT_AND_BUTTON_ME(27),
        TYPE_TEXT_AND_BUTTON_OTHER(28),
        TYPE_TEXT_DOUBLE_BUTTON_ME(29),
        TYPE_TEXT_DOUBLE_BUTTON_OTHER(30),
        TYPE_MASTER_ME(31),
        TYPE_MASTER_OTHER(32),
        TYPE_FATE_ME(33),
        TYPE_FATE_OTHER(34),
        TYPE_VOICE_CARD_ME(35),
        TYPE_VOICE_CARD_OTHER(36),
        TYPE_UNKNOWN(-1);//未知


        private int value;

        MsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Fits the longer side to avatarSize and scales the other side in integer math. Example with
     * avatarSize 390: a 400 by 200 image (weight 400, hight 200) gets height 390 * 200 / 400 =
     * 195. A portrait or square image gets height 390.
     */
    private int scaledHeight(int weight, int hight) {
        int height;
        if (weight > hight)
            height = avatarSize * hight / weight;
        else
            height = avatarSize;
        return height;
    }


    /**
     * Counterpart of scaledHeight. Example with avatarSize 390: a 400 by 200 image gets width 390,
     * and a 300 by 600 image gets width 390 * 300 / 600 = 195.
     */
    private int scaledWidth(int weight, int hight) {
        int width;
        if (weight > hight)
            width = avatarSize;
        else
            width = avatarSize * weight / hight;
        return width;
    }

    /**
     * Click handler for own-side avatars: opens the user's own profile and reports the click with
     * the user's id.
     */
    @Override
    public void onClick(View v) {
        MyUserInfoActivity.skipTo((Activity) baseContext, null);
        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.AVATAR_CLICK, new String[]{UserInfoUtil.getMyUserId(), "16"});
    }

    /**
     * Callbacks to the host. clickAgreeCall and clickIgnoreCall receive the adapter position,
     * which includes the history-row offset.
     */
    public interface ChatInterface {
        void clickDynamic(Dynamic dynamic);

        void clickAgreeCall(int mark);

        void clickIgnoreCall(int mark);

        void apprentice(ChatNote chatNote);

        void clickUnMasterAgree(ChatNote chatNote);
        void clickUnMasterIgnore(ChatNote chatNote);

        void onPopupBroadcastWebClickListener(PopupBroadcastWeb.Detail detail);
    }


    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Changing this shifts every note's position by one, but it does not redraw, so
     * notifyDataSetChanged must follow before the list is drawn again.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
