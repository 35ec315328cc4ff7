package com.zennorix.huijiao.call;

import android.view.View;
import android.widget.TextView;

import com.zennorix.huijiao.bean.CallLiveRoomList;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live rooms a random call offers a man who let many matches go: a room (its title and host)
 * with the seconds left, and a button to go into it, which leaves the random call.
 */
public class LiveRoomPageController extends BasePage {

    private TextView titleView;
    private TextView hostView;
    private TextView countdownView;
    private final List<CallLiveRoomList.RoomInfo> rooms = new ArrayList<>();

    public LiveRoomPageController(CallActivity activity, View view) {
        super(activity);
        setContentView(view);
    }

    @Override
    protected void initContent() {
        titleView = (TextView) findViewById(R.id.call_liveroom_title);
        hostView = (TextView) findViewById(R.id.call_liveroom_host);
        countdownView = (TextView) findViewById(R.id.call_liveroom_countdown);
        findViewById(R.id.call_liveroom_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rooms.isEmpty()) {
                    return;
                }
                CallLiveRoomList.RoomInfo room = rooms.get(0);
                RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.RANDOM_CALL_RECOMMEND);
                AudioRoomActivity.skipAudioRoom(contentContainer, new RoomIds.Builder().setSid(room.roomId).build(),
                        room.hostUserId == UserInfoUtil.getMyUserIdInt());
                contentContainer.onGotoPage(2);
            }
        });
    }

    @Override
    protected int getBackgroundResource() {
        return R.drawable.call_bg_match;
    }

    public void setRecommendLiveRoomData(List<CallLiveRoomList.RoomInfo> roomInfoList) {
        rooms.clear();
        rooms.addAll(roomInfoList);
        if (!rooms.isEmpty()) {
            titleView.setText(rooms.get(0).title);
            hostView.setText(rooms.get(0).hostNickname);
        }
    }

    /** The seconds left before the page goes back to matching. */
    public void setUpdateTimeTips(int left) {
        countdownView.setText(contentContainer.getString(R.string.call_match_countdown, left));
    }

    @Override
    public void reset() {
        rooms.clear();
        titleView.setText("");
        hostView.setText("");
        countdownView.setText("");
    }
}
