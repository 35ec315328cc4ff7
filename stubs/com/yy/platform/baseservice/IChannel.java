package com.yy.platform.baseservice;

import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.utils.UserGroupType;

import java.util.ArrayList;

/**
 * Stand-in for the maker's service platform SDK: a service channel, which subscribes broadcast
 * groups and makes calls.
 */
public interface IChannel {

    void registBroadcastListener(IChannelListener.IServiceBroadcastNotify listener);

    void unregistBroadcastListener(IChannelListener.IServiceBroadcastNotify listener);

    /** Returns the request id; the callback hears the result. */
    int subscribeBroadcast(ArrayList<UserGroupType> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback);

    int unSubscribeBroadcast(ArrayList<UserGroupType> groups, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback);

    int rpcCall(RPCTask.RequestParam request, Object options, IRPCChannel.RPCCallback<RPCTask.ResponseParam> callback);
}
