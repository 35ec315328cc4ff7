/*
 * Connects to the YY service core for one app id and uses its broadcast channel to join
 * per-channel groups, passing matching broadcasts to ThunderNative.resolveServiceData. init must
 * run first, because it creates the IChannel that the other methods use. fini shuts the core down
 * and resets every field. Subscribed groups live in mGrps, and each method that touches the list
 * locks on it. A group id is the unsigned hash of "appId-channelId". Status codes from the core
 * are stored and also sent to ThunderEngine.notifyServiceLinkStatus.
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;

import com.yy.platform.baseservice.IChannel;
import com.yy.platform.baseservice.IChannelListener;
import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.YYServiceCore;
import com.yy.platform.baseservice.profile.ChannelProfile;
import com.yy.platform.baseservice.profile.LogProfile;
import com.yy.platform.baseservice.profile.ServiceProfileFactory;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.utils.UserGroupType;
import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;

import java.util.ArrayList;

public class ThunderServiceChannel implements IChannelListener.IServiceBroadcastNotify, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> {

    /**
     * Starts at Init and is reset to Init by fini; in between it holds the last code reported by
     * the status callback.
     */
    private int mServiceChannelStatus = Init;
    private long mAppid = 0L;
    /**
     * Groups currently subscribed. subscribe, unsubscribe and onBroadCast all synchronise on this
     * list, so their reads and changes do not interleave.
     */
    private ArrayList<UserGroupType> mGrps = new ArrayList<>();
    private IChannel mServiceChannel;

    public static final int Init = 0;
    public static final int OnConnecting = 1;
    public static final int OnConnecttimeout = 2;
    public static final int OnConnected = 3;
    public static final int OnClosed = 4;
    public static final int Close = 5;
    public static final int Binded = 6;

    public void init(Context view, long appId) {

        mAppid = appId;
        YYServiceCore.setUseTrans(false);
        mServiceChannel = YYServiceCore.init(view, appId, "", new ServiceProfileFactory() {

            @Override
            public LogProfile logProfile() {
                return new LogProfile() {

                    @Override
                    public boolean isLogCat() {
                        return false;
                    }

                    @Override
                    public LogProfile.ILog getLog() {
                        return new LogProfile.ILog() {
                            @Override
                            public void outputLog(String s) {
                                // Every core log line is routed to ThunderLog.error, with logcat
                                // output turned off in the profile above.
                                ThunderLog.error("ycall-Java", s);
                            }
                        };
                    }

                    @Override
                    public String logPath() {
                        return null;
                    }
                };
            }

            @Override
            public ChannelProfile channelProfile() {
                return null;
            }
        }
                , new IChannelListener.IChannelStatusNotify() {
                    @Override
                    public void onStatus(int i) {
                        mServiceChannelStatus = i;
                        ThunderEngine.notifyServiceLinkStatus(i);
                        ThunderLog.error("ycall-Java", "ThunderServiceChannel  init status =  %d", i);
                    }
                });
    }

    public void fini() {
        // deInit runs first, and then local state is cleared, so a later init starts with no
        // groups and status Init.
        YYServiceCore.deInit();
        mAppid = 0;
        mGrps.clear();
        mServiceChannel = null;
        mServiceChannelStatus = Init;
    }

    public int getServiceChannelStatus() {
        return mServiceChannelStatus;
    }

    public void registBroadcastListener() {
        ThunderLog.error("ycall-Java", "ThunderServiceChannel registBroadcastListener");
        // Needs a prior init, since mServiceChannel is null before init and after fini.
        mServiceChannel.registBroadcastListener(this);
    }

    public void unregistBroadcastListener() {
        ThunderLog.error("ycall-Java", "ThunderServiceChannel unregistBroadcastListener");
        mServiceChannel.unregistBroadcastListener(this);
    }

    public int subscribeBroadcast(String channelId, String appId) {

        int subscribeBroadcast;
        // The hash uses the appId stored by init, not the appId string argument, which only feeds
        // the svcLog request below. For example, mAppid 1234 and channel "room" hash the text
        // "1234-room".
        int iHashId = hashString(Long.toString(mAppid) + "-" + channelId);
        // Duplicate detection relies on UserGroupType equality for this fixed group type and the
        // unsigned hash.
        UserGroupType type = new UserGroupType(2147483686L, toUnsigned(iHashId));

        synchronized (mGrps) {
            // A channel already in mGrps returns -2, with no request and no resubscribe.
            if (!mGrps.contains(type)) {

                RPCTask.RequestParam request = new RPCTask.RequestParam("", "svcLog", appId, "".getBytes(), "", null, null, null);
                mServiceChannel.rpcCall(request, null, new IRPCChannel.RPCCallback<RPCTask.ResponseParam>() {
                    @Override
                    public void onSuccess(int i, RPCTask.ResponseParam responseParam) {

                    }

                    @Override
                    public void onFail(int i, int i1, int i2, Exception e) {

                    }
                });
                mGrps.add(type);
                ThunderLog.error("ycall-Java", "ThunderServiceChannel subscribeBroadcast channelid = %s, hashchanid = %d , gid = %d", channelId, iHashId, type.mGroupId);
                // The full mGrps list is sent, so previously joined groups are passed again
                // together with the new one.
                subscribeBroadcast = mServiceChannel.subscribeBroadcast(mGrps, ThunderServiceChannel.this);
            } else {
                ThunderLog.error("ycall-Java", "has already subscribeBroadcast roomId: %s", channelId);
                subscribeBroadcast = -2;
            }
        }
        return subscribeBroadcast;
    }

    public int unSubscribeBroadcast() {
        ThunderLog.error("ycall-Java", "ThunderServiceChannel unSubscribeBroadcast all");
        synchronized (mGrps) {
            // The local list is cleared whatever the core returns.
            int ret = mServiceChannel.unSubscribeBroadcast(mGrps, ThunderServiceChannel.this);
            mGrps.clear();
            return ret;
        }
    }

    public int unSubscribeBroadcast(String channelId) {

        int ret;
        int iHashId = hashString(Long.toString(mAppid) + "-" + channelId);
        UserGroupType type = new UserGroupType(2147483686L, toUnsigned(iHashId));
        synchronized (mGrps) {
            // Returns -2 when the channel was never subscribed. Otherwise it removes the group
            // locally and then unsubscribes a list containing only that group.
            if (mGrps.contains(type)) {
                mGrps.remove(type);
                ArrayList<UserGroupType> subScribeGrps = new ArrayList<>();
                subScribeGrps.add(type);
                ThunderLog.info("ycall-Java", "unSubscribeBroadcast roomId: %s", channelId);
                ret = mServiceChannel.unSubscribeBroadcast(subScribeGrps, ThunderServiceChannel.this);
            } else {
                ThunderLog.error("ycall-Java", "not subscribeBroadcast roomId: %s", channelId);
                ret = -2;
            }
            return ret;
        }
    }

    @Override
    public void onBroadCast(long srcId, long groupType, long groupId, String rpcChannel, String rpcName, String jsonArgs, byte[] userData) {
        synchronized (mGrps) {
            for (UserGroupType grp : mGrps) {
                // Only a broadcast whose group id and group type both match a subscribed group is
                // handled.
                if (grp.mGroupId == groupId && grp.mGroupType == groupType) {
                    // Data is forwarded only when rpcChannel and rpcName are non-empty and
                    // userData has bytes; rpcName must parse as an int.
                    if (rpcChannel != null && rpcChannel.length() != 0 && rpcName != null && rpcName.length() != 0 && userData.length != 0) {
                        try {
                            ThunderNative.resolveServiceData(String.valueOf(srcId), Integer.parseInt(rpcName), userData);
                        } catch (Exception e) {
                            ThunderLog.error("ycall-Java", "onBroadCast exception %s", e.toString());
                        }
                    }
                    // The loop stops at the first matching group even when the data was not
                    // forwarded.
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccess(int requestId, BroadSubOrUnSubTask.ResponseParam param) {
        ThunderLog.error("ycall-Java", "ThunderServiceChannel registBroadcastListener Success mResCode =  %d", param.mResCode);
    }

    @Override
    public void onFail(int requestId, int sdkError, int rpcError, Exception exception) {
        ThunderLog.error("ycall-Java", "ThunderServiceChannel registBroadcastListener Fail requestId = %d sdkResCode = %d srvResCode =  %d",
                requestId, sdkError, rpcError);
    }

    private long toUnsigned(int n) {
        // Reads the int's bits as unsigned: -1 becomes 4294967295, and non-negative values are
        // unchanged.
        return (long) n & 0xFFFFFFFFL;
    }

    private int hashString(String s) {
        // For each char, h is doubled and the char code added, with int overflow wrapping. Char
        // order changes the result, and the result can be negative, which toUnsigned handles.
        int h = 0xf1e2d3c4;
        for (int i = 0; i < s.length(); i++) {
            h = (h << 1) + s.charAt(i);
        }
        return h;
    }
}
