package com.yy.platform.baseservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.platform.baseservice.profile.ServiceProfileFactory;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.utils.UserGroupType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's service platform SDK. There is no service server here: init gives a
 * channel that connects at once (status 1, then 3, on the main thread), keeps the subscribed
 * groups and answers every request as done; no broadcast ever arrives.
 */
public class YYServiceCore {

    private static LocalChannel sChannel;
    private static boolean sUseTrans = true;

    public static void setUseTrans(boolean use) {
        sUseTrans = use;
    }

    public static synchronized IChannel init(Context context, long appId, String region, ServiceProfileFactory profiles,
                                             IChannelListener.IChannelStatusNotify statusNotify) {
        sChannel = new LocalChannel();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> statusNotify.onStatus(1));
        main.post(() -> statusNotify.onStatus(3));
        return sChannel;
    }

    public static synchronized void deInit() {
        sChannel = null;
    }

    private static final class LocalChannel implements IChannel {
        private final AtomicInteger mRequestId = new AtomicInteger();
        private final Set<UserGroupType> mGroups = new HashSet<>();
        private final CopyOnWriteArraySet<IChannelListener.IServiceBroadcastNotify> mListeners = new CopyOnWriteArraySet<>();
        private final Handler mMain = new Handler(Looper.getMainLooper());

        @Override
        public void registBroadcastListener(IChannelListener.IServiceBroadcastNotify listener) {
            mListeners.add(listener);
        }

        @Override
        public void unregistBroadcastListener(IChannelListener.IServiceBroadcastNotify listener) {
            mListeners.remove(listener);
        }

        @Override
        public int subscribeBroadcast(ArrayList<UserGroupType> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback) {
            synchronized (mGroups) {
                mGroups.addAll(groups);
            }
            return answer(callback, new BroadSubOrUnSubTask.ResponseParam(0));
        }

        @Override
        public int unSubscribeBroadcast(ArrayList<UserGroupType> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback) {
            synchronized (mGroups) {
                mGroups.removeAll(groups);
            }
            return answer(callback, new BroadSubOrUnSubTask.ResponseParam(0));
        }

        @Override
        public int rpcCall(RPCTask.RequestParam request, Object options, IRPCChannel.RPCCallback<RPCTask.ResponseParam> callback) {
            return answer(callback, new RPCTask.ResponseParam(0, new byte[0]));
        }

        private <T> int answer(IRPCChannel.RPCCallback<T> callback, T response) {
            int id = mRequestId.incrementAndGet();
            if (callback != null) {
                mMain.post(() -> callback.onSuccess(id, response));
            }
            return id;
        }
    }
}
