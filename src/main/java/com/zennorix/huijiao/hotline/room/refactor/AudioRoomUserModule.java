package com.zennorix.huijiao.hotline.room.refactor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.RoleWrapper;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.room.view.adapter.ApplyAdapter;
import com.zennorix.huijiao.hotline.videoroom.event.RoleChangeEvent;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.BaseUser;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of the room the user is in: who sits on the stage's seats, the user's own role and
 * standing with the stage, and (for the host) the listeners asking to go on the mic. Changes come
 * from the server's pushes; the stage and the room's bus are told.
 */
public class AudioRoomUserModule implements ApplyAdapter.ApplyAdapterInterface {

    public interface StageListener {
        void onStageUsersChanged(List<StageUser> users);
    }

    private final StageListener stageListener;
    private final TemplateViewModel templateViewModel;
    private final RoleStatusWrapper roleStatusWrapper;
    private List<StageUser> stageUsers = new ArrayList<>();
    private final List<BaseUser> applyUsers = new ArrayList<>();

    public AudioRoomUserModule(StageListener stageListener, TemplateViewModel templateViewModel) {
        this.stageListener = stageListener;
        this.templateViewModel = templateViewModel;
        roleStatusWrapper = new RoleStatusWrapper(RoomData.getInstance().isHost() ? RoleWrapper.HOST : RoleWrapper.AUDIENCE);
        templateViewModel.getMyRole().setValue(roleStatusWrapper.getRoleWrapper().getRole());
    }

    public RoleStatusWrapper getRoleStatusWrapper() {
        return roleStatusWrapper;
    }

    public List<StageUser> getStageUsers() {
        return stageUsers;
    }

    /** The room's answer to entering it: its seats and the host's count of those asking. */
    public void onEnter(JSONObject answer) {
        roleStatusWrapper.setCount(answer.getIntValue("applyCount"));
        onStage(answer.getJSONArray("mikes"));
    }

    public void onPush(RoomPushEvent event) {
        if (event.cmd == RoomPushHandler.CMD_STAGE) {
            onStage(event.data.getJSONArray("mikes"));
        } else if (event.cmd == RoomPushHandler.CMD_APPLY_LIST) {
            setApplyUsers(event.data.getJSONArray("applyUsers"));
            roleStatusWrapper.setCount(applyUsers.size());
            EventBus2.post(new RoleChangeEvent(roleStatusWrapper));
        }
    }

    private void onStage(JSONArray mikes) {
        List<StageUser> users = new ArrayList<>();
        for (int i = 0; mikes != null && i < mikes.size(); i++) {
            users.add(StageUser.fromJson(mikes.getJSONObject(i)));
        }
        stageUsers = users;
        updateMyRole();
        stageListener.onStageUsersChanged(users);
    }

    /** The user's role follows the seats: on a guest seat the user is on the mic, else a listener. */
    private void updateMyRole() {
        int role = roleStatusWrapper.getRoleWrapper().getRole();
        if (role == RoleWrapper.HOST) {
            return;
        }
        boolean onMike = false;
        for (StageUser user : stageUsers) {
            if (user.getUserId() == UserInfoUtil.getMyUserIdInt() && user.getMikeIndex() > 0) {
                onMike = true;
            }
        }
        int newRole = onMike ? RoleWrapper.ON_MIKE : RoleWrapper.AUDIENCE;
        if (newRole == role) {
            return;
        }
        roleStatusWrapper.getRoleWrapper().setRole(newRole);
        if (onMike) {
            roleStatusWrapper.setAudienceStatus(AudienceStatus.NONE);
        }
        templateViewModel.getMyRole().setValue(newRole);
        EventBus2.post(new AcceptLinkMicEvent(onMike ? AcceptLinkMicEvent.ACCEPT_MIC : AcceptLinkMicEvent.DROP_MIC));
        EventBus2.post(new RoleChangeEvent(roleStatusWrapper));
    }

    /** The user (a listener) asks the host to go on the mic; the user waits (LOADING) once asked. */
    public void applyLinkMic() {
        if (roleStatusWrapper.getAudienceStatus() == AudienceStatus.LOADING) {
            return;
        }
        RoomApi.applyMike(RoomData.getInstance().getRoomSid(), new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                roleStatusWrapper.setAudienceStatus(AudienceStatus.LOADING);
                EventBus2.post(new RoleChangeEvent(roleStatusWrapper));
                ToastUtil.showToast("已申请上麦，请等待主播同意");
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                ToastUtil.showToast(response == null ? "申请上麦失败" : response.getString("errorMsg"));
                return true;
            }
        });
    }

    /** The user leaves the guest seat. */
    public void leaveMike() {
        RoomApi.leaveMike(RoomData.getInstance().getRoomSid(), null);
    }

    /** The host asks for the listeners asking to go on the mic; done runs when they came. */
    public void queryApplyList(final Runnable done) {
        RoomApi.queryApplyList(RoomData.getInstance().getRoomSid(), new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                setApplyUsers(response.getJSONArray("applyUsers"));
                roleStatusWrapper.setCount(applyUsers.size());
                done.run();
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                done.run();
                return true;
            }
        });
    }

    /** The host takes a listener who asked onto a guest seat. */
    public void acceptApply(int userId, int mikeIndex) {
        RoomApi.acceptApply(RoomData.getInstance().getRoomSid(), userId, mikeIndex, new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                ToastUtil.showToast(response == null ? "连线失败" : response.getString("errorMsg"));
                return true;
            }
        });
    }

    private void setApplyUsers(JSONArray list) {
        applyUsers.clear();
        for (int i = 0; list != null && i < list.size(); i++) {
            applyUsers.add(BaseUser.fill(new BaseUser(), list.getJSONObject(i)));
        }
    }

    @Override
    public BaseUser getApplyUser(int position) {
        return applyUsers.get(position);
    }

    @Override
    public int getApplyListSize() {
        return applyUsers.size();
    }
}
