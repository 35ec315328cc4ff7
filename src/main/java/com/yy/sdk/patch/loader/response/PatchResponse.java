/*
 * Turns the patch-query response into PatchInfo records. read first pulls the body text through
 * the parent class, then parses the JSON top-level appId and sign. It then reads a data object
 * holding status fields and a pluginList array. The constructor fills the list exactly once, and
 * the lookup methods serve that list afterwards.
 */
package com.yy.sdk.patch.loader.response;

import android.text.TextUtils;

import com.yy.sdk.patch.loader.PatchInfo;
import com.yy.sdk.patch.util.PatchLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补丁信息<br>
 * 该类继承了默认的http response类，使用DefaultHttpResponse的读取功能，获得http返回的字符串<br>
 * 然后将该字符串解析为内部的补丁文件信息<br>
 */
public class PatchResponse extends DefaultHttpResponse {
    private static final String TAG = "patchsdk." + "PatchResponse";
    
    private String appId;
    private String sign;
    /**
     * Stays -1 when the response has no data object or that object lacks statusCode.
     */
    private int statusCode = -1;
    private String statusMsg;
    /**
     * Field initialisers run before the constructor body calls read, so the list already exists
     * when parsing adds to it.
     */
    private List<PatchInfo> patchList = new ArrayList<>();
    
    public PatchResponse(InputStream resp) {
        read(resp);
    }

    @Override
    public void read(InputStream resp) {
        super.read(resp);
        try {
            // read status info
            JSONObject obj = new JSONObject(respStr);
            appId = obj.optString("appId", "");
            sign = obj.optString("sign", "");

            // read pluginList info
            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
                statusCode = dataObj.optInt("statusCode", -1);
                statusMsg = dataObj.optString("statusMsg", "");
                JSONArray pluginArray = dataObj.optJSONArray("pluginList");
                if (pluginArray != null) {
                    for (int i = 0; i < pluginArray.length(); ++i) {
                        JSONObject item = pluginArray.optJSONObject(i);
                        PatchInfo plugin = new PatchInfo();
                        plugin.id = item.optString("id", "");
                        plugin.version = item.optString("version", "");
                        plugin.url = item.optString("url", "");
                        plugin.md5 = item.optString("md5", "");
                        plugin.name = item.optString("name", "");
                        plugin.packageName = item.optString("packageName", "");
                        // optInt without a default yields 0 when the key is missing or not
                        // numeric. optString("ruleId") yields an empty string when the key is
                        // missing.
                        plugin.launchMode = item.optInt("launchMode");
                        plugin.loadMode = item.optInt("loadMode");
                        plugin.enable = item.optInt("enable");
                        plugin.ruleId = item.optString("ruleId");
                        patchList.add(plugin);
                    }
                }
            }
        } catch (JSONException e) {
            PatchLogger.error(TAG, "parse patch http response error msg: " + e.getMessage());
        }
    }

    public boolean hasPatchInfo() {
        return !patchList.isEmpty();
    }

    public PatchInfo getFirstPatch() {
        return patchList.isEmpty() ? null : patchList.get(0);
    }

    public PatchInfo getPatchById(String patchId) {
        // A null or empty id never matches, even if some patch carries an empty id.
        if (patchList.isEmpty()||TextUtils.isEmpty(patchId)) {
            return null;
        }
        // Returns the first entry with a matching id, so later duplicates are never returned.
        for (int i = 0; i < patchList.size(); ++i) {
            PatchInfo v = patchList.get(i);
            if (patchId.equals(v.id)) {
                return v;
            }
        }
        return null;
    }
    
    /**
     * 获取所有的补丁信息
     * 
     * @return 补丁包信息列表
     */
    public List<PatchInfo> getAllPatchInfo() {
        // The live internal list is returned, so any change the caller makes alters this response.
        return patchList;
    }
}
