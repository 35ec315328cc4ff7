/*
 * One recommended live room as parsed by fastjson from recommand_living_list, carrying its host
 * and the users in mik_user_list. Two rooms are equal when their liveId matches, and loadVideoList
 * relies on this through List.contains to skip rooms it already holds.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class RecommandLivingList {

    /**
     * show_uid : 21
     * user_count : 3
     * live_id : 21
     * title : 直播啦
     * category_id : 0
     */

    @JSONField(name = "show_uid")
    public int showUid;
    @JSONField(name = "user_count")
    public int userCount;
    @JSONField(name = "bg_url")
    public String bgUrl;
    @JSONField(name = "live_id")
    public int liveId;
    public String title;
    @JSONField(name = "category_id")
    public int categoryId;
    @JSONField(name = "living_host_info")
    public LivingHostInfo livingHostInfo;
    @JSONField(name = "mik_user_list")
    public List<MikeUserInfo> mikeUserInfos = new ArrayList<MikeUserInfo>();

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RecommandLivingList) {
            return ((RecommandLivingList) obj).liveId == this.liveId;
        }
        // Any other type falls back to identity comparison.
        return super.equals(obj);
    }
}
