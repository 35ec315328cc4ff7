/*
 * Turns push-service broadcasts into callbacks on empty hook methods that a subclass overrides.
 * onReceive cannot be overridden: it reads a set of intent extras and calls the hook matching each
 * one it finds. The payload, token, bind, unbind, tag and notification checks run one after
 * another, so one broadcast can fire several hooks. Processing stops early in three cases: a null
 * intent, a token without a RealTokenType, or a payload that the template manager takes over.
 */
package com.yy.pushsvc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.pushsvc.template.TemplateManager;
import com.yy.pushsvc.util.PushLog;

/**
 * 本类封装了推送SDK的消息回调入口，通过定义该类的子类及在AndroidManifest.xml中申明相关广播action，
 * Android系统可以转发Token、普通push消息、AppBind认证返回等消息给子类。
 * {@link #onTokenReceived} {@link #onPushMessageReceived} {@link #onAppBindRes} 
 * {@link #onAppUnbindRes} {@link #onNotificationArrived} {@link #onNotificationClicked}
 * 等回调函数分别会被调用。
 */
public class YYPushMsgReceiver extends BroadcastReceiver {

	/**
	 * Prefix for every log line written from onReceive.
	 */
	private static final String TAG = "YYPushMsgReceiver";

	/**
	 * Final, so subclasses change behaviour only through the hook methods and never the dispatch
	 * order.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		PushLog.inst().log(
				TAG + ".onReceive received broadcast, intent action="
						+ ((intent == null) ? "null" : intent.getAction()));
		// The action was already logged as "null" above. Nothing else can be read from a null
		// intent.
		if (intent == null) {
			return;
		}

		// Process payload
		if (intent.hasExtra("payload")) {
			// A true result means the template manager claimed the payload. Only
			// onPushMsgIntercept is then called, and the return skips every other extra in this
			// intent. A false result falls through to the normal payload handling.
			boolean isDeliver = TemplateManager.getInstance().templateNotificationIntercept(context, intent);
			if(isDeliver) {
				onPushMsgIntercept(intent.getLongExtra("MsgID", 0),
						intent.getLongExtra("PushID", 0),
						intent.getByteArrayExtra("payload"),
						intent.getStringExtra("ChannelType"), context);
				return;
			}
		}	

		// Both extras are required. An unclaimed payload without ChannelType produces no payload
		// callback. MsgID and PushID default to 0 when absent.
		if (intent.hasExtra("payload") && intent.hasExtra("ChannelType")) {
			PushLog.inst()
					.log(TAG + ".onReceive intent contens payload.");
			onPushMessageReceived(intent.getLongExtra("MsgID", 0),
					intent.getLongExtra("PushID", 0),
					intent.getByteArrayExtra("payload"),
					intent.getStringExtra("ChannelType"), context);
		}

		// Process token
		if (intent.hasExtra("token_key_v1")) {
			byte[] token = intent.getByteArrayExtra("token_key_v1");
			// Converted with the platform default charset only for the log line. The hook receives
			// the raw bytes.
			String token_s = new String(token);
			String realTokenType = intent.getStringExtra("RealTokenType");
			// This returns from the whole method, not just the token branch. Bind, unbind, tag and
			// notification extras in the same intent are then not dispatched.
			if (realTokenType == null) {
				PushLog.inst()
						.log(TAG
								+ ".onReceive invalid token or push type or token type");
				return;
			}
			PushLog.inst().log(
					TAG + ".onReceive intent contains token, token="
							+ token_s + ", tokentype = " + realTokenType);
			// The flag is true for every token type except "yypush". For example "yypush" gives
			// false, and any other type string gives true.
			onTokenReceived(realTokenType, token,
					!realTokenType.equals("yypush"), context);
		}

		if (intent.hasExtra("RegPushAppRes")) {
			PushLog.inst().log(
					TAG
							+ ".onReceive intent contains reg push app res.");
			// hasExtra has already confirmed the key, so the -1 default appears only if the stored
			// value is not an int. The account may be null when absent.
			onAppBindRes(intent.getIntExtra("RegPushAppRes", -1),
					intent.getStringExtra("account"), context);
		}

		if (intent.hasExtra("UnregPushAppRes")) {
			PushLog.inst().log(
					TAG
							+ ".onReceive intent contains unreg push app res.");
			// Same shape as the bind result, with its own extra key.
			onAppUnbindRes(intent.getIntExtra("UnregPushAppRes", -1),
					intent.getStringExtra("account"), context);
		}
		
		if (intent.hasExtra("setTagRes")) {
			PushLog.inst().log(
					TAG
							+ ".onReceive intent contains set tag res.");
			// Tag results carry only the int code, not an account.
			onSetTagRes(intent.getIntExtra("setTagRes", -1),context);
		}
		
		if (intent.hasExtra("delTagRes")) {
			PushLog.inst().log(
					TAG
							+ ".onReceive intent contains del tag res.");
			// Same -1 default rule as the other result codes.
			onDelTagRes(intent.getIntExtra("delTagRes", -1),context);
		}

		// Process Notification message.
		final String type = intent.getStringExtra("PushBroadcastType");
		// Only "NotificationClicked" and "NotificationArrived" are handled. Any other
		// PushBroadcastType value is ignored.
		if (type != null) {
			if (type.equals("NotificationClicked")) {
				final long MsgID = intent.getLongExtra("MsgID", 0);
				final long PushID = intent.getLongExtra("PushID", 0);
				// Notification hooks read their bytes from NotificationPayload, not from the
				// payload extra used by the message path above.
				final byte[] payload = intent
						.getByteArrayExtra("NotificationPayload");
				final String ChannelType = intent
						.getStringExtra("ChannelType");
				PushLog.inst().log(
						TAG + ".onReceive notification is clicked="
								+ MsgID);
				onNotificationClicked(MsgID, PushID, payload, ChannelType,
						context);
			} else if (type.equals("NotificationArrived")) {
				final long MsgID = intent.getLongExtra("MsgID", 0);
				final long PushID = intent.getLongExtra("PushID", 0);
				final byte[] payload = intent
						.getByteArrayExtra("NotificationPayload");
				final String ChannelType = intent
						.getStringExtra("ChannelType");
				PushLog.inst().log(
						TAG + ".onReceive notification is arrived="
								+ MsgID);
				// Arrival reads the same four extras as a click and differs only in which hook it
				// calls.
				onNotificationArrived(MsgID, PushID, payload, ChannelType,
						context);

			}
		}
	}

	/**
	 * Receive token from push service provider.
	 */
	public void onTokenReceived(String tokenType, byte[] token, boolean isTPPushToken, Context context) {
	}

	/**
	 * Receive message from push server.
	 */
	public void onPushMessageReceived(long msgID, long pushID,
			byte[] payload, String channelType, Context context) {
	}

	/**
	 * 向推送服务器注册应用的结果
	 * 
	 * @param registerPushAppRes
	 *            返回值。
	 * @param account
	 *            绑定的用户信息。
	 */
	public void onAppBindRes(int registerPushAppRes, String account, Context context) {
	}

	/**
	 * 向推送服务器注销应用的结果
	 * 
	 * @param unregisterPushAppRes
	 *            返回值。
	 * @param account
	 *            绑定的用户信息。
	 */
	public void onAppUnbindRes(int unregisterPushAppRes, String account, Context context) {
	}

	/**
	 * 消息到达了本机，提供通知消息的内容。
	 * 
	 * @param msgID
	 *            推送消息的ID。
	 * @param pushID
	 *            推送消息对应的Push ID。
	 * @param payload
	 *            消息的负载。
	 * @param channelType
	 *            送达消息的通道类型。
	 * @param context
	 *            上下文。
	 */
	public void onNotificationArrived(long msgID, long pushID,
			byte[] payload, String channelType, Context context) {
	}

	/**
	 * 通知消息被点击了。
	 * 
	 * @param msgID
	 *            推送消息的ID。
	 * @param pushID
	 *            推送消息对应的Push ID。
	 * @param payload
	 *            消息的负载。
	 * @param channelType
	 *            送达消息的通道类型。
	 * @param context
	 *            上下文。
	 */
	public void onNotificationClicked(long msgID, long pushID,
			byte[] payload, String channelType, Context context) {
	}

	/**
	 * 透传消息返回
	 * 
	 * @param msgID
	 *            推送消息的ID。
	 * @param pushID
	 *            推送消息对应的Push ID。
	 * @param payload
	 *            消息的负载。
	 * @param channelType
	 *            送达消息的通道类型。
	 * @param context
	 *            上下文。
	 */
	public void onPushMsgIntercept(long msgID, long pushID,
			byte[] payload, String channelType, Context context) {
	}

	/**
	 * 标签设置返回
	 * 
	 * @param setTagRes
	 *            返回值。
	 * @param context
	 *            上下文。
	 */
	public void onSetTagRes(int setTagRes, Context context) {
	}

	/**
	 * 标签删除返回
	 * 
	 * @param delTagRes
	 *            返回值。
	 * @param context
	 *            上下文。
	 */
	public void onDelTagRes(int delTagRes, Context context) {
	}
}
