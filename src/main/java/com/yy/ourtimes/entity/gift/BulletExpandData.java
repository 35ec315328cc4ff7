package com.yy.ourtimes.entity.gift;

import java.io.Serializable;

/**
 * The "expand" JSON of a gift message: a bullet (弹幕) carries its text, the sender's sex and the
 * live id; a combo of gifts carries its comboId; robot marks gifts sent by the server itself.
 */
public class BulletExpandData implements Serializable {
    public String barrage;
    public int sex;
    public String lid;
    public String comboId;
    public boolean robot;
    /**
     * When the sender shot the bullet: the sender's own bullet comes back from the room with the
     * same time, and is shown once.
     */
    public Long bulletShootTime;

    public static BulletExpandData newBulletExpandData(String barrage, int sex, String lid) {
        BulletExpandData data = new BulletExpandData();
        data.barrage = barrage;
        data.sex = sex;
        data.lid = lid;
        data.bulletShootTime = System.currentTimeMillis();
        return data;
    }
}
