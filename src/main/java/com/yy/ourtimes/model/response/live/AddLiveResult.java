package com.yy.ourtimes.model.response.live;

import java.util.Map;

/**
 * /liveShow/add 的结果: the new room's lid, and the share and header texts of the room by share
 * platform (-1 for the default).
 */
public class AddLiveResult {
    public String lid;
    public Map<Integer, String> shareTextMap;
    public Map<Integer, String> headerTextMap;
}
