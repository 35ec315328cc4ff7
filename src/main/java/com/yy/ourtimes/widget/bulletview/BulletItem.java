package com.yy.ourtimes.widget.bulletview;

import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.gift.BulletExpandData;

/**
 * One bullet waiting for or running in a lane: its text data, its sender, the lane it got
 * (0 bottom, 1 top), its width in pixels and when it started and fully entered the lane.
 */
public class BulletItem {
    public BulletExpandData expandData;
    public UserInfo userInfo;
    public int channel;
    public long startMillis;
    public long endMillis;
    public int width;
}
