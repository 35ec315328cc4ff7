/*
 * One user in a room's mik_user_list, parsed by fastjson with the same fields and key mapping as
 * LivingHostInfo; tagUrl starts as an empty list.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class MikeUserInfo {

    @JSONField(name = "user_id")
    public int userId;
    @JSONField(name = "small_url")
    public String smallUrl;
    public String city;
    public int age;
    public String headgearUrl;
    public int sex;
    @JSONField(name = "nick_name")
    public String nickName;
    @JSONField(name = "tag_url")
    public List<String> tagUrl = new ArrayList<String>();
}
