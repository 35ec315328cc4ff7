/*
 * Builds the POST that asks the patch server for all plugins that apply to this client. The
 * ComponentInfo constructor picks the production or test endpoint. It serialises device, app and
 * installed-plugin versions into JSON through buildVerInfo and buildPluginInfo, then URL-encodes
 * that JSON into the data field of a form body next to appId. The other constructors pass URL,
 * method, headers and body straight to GenericRequest.
 */
package com.yy.sdk.patch.loader.request;

import com.yy.sdk.patch.ComponentInfo;
import com.yy.sdk.patch.util.PatchLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>patch request</p>
 */
public class PatchRequest extends GenericRequest {

    private static final String TAG = "patchsdk.PatchRequest";
    private static final String PATCH_SERVER_FETCH_API = "http://gray-component.example/plugin/android/all";
    private static final String PATCH_SERVER_FETCH_API_TEST = "http://test.gray.component.example/plugin/android/all";
    private static final String APP_ID_TAG = "appId";
    private static final String SING_TAG = "sign";
    private static final String DATA_TAG = "data";

    public PatchRequest(String url, String requestWay) {
        this(url, requestWay, null, null);
    }

    public PatchRequest(String url, String requestWay, Headers header, String body) {
        super(url, requestWay, header, body);
    }

    public PatchRequest(String appId, ComponentInfo componentInfo, boolean isTestEnv) {
        // The body starts empty and is replaced by setBody below once the form string is
        // assembled.
        super(PATCH_SERVER_FETCH_API, "POST", null, "");
        if (isTestEnv) {
            this.setUrl(PATCH_SERVER_FETCH_API_TEST);
        }
        StringBuilder sb = new StringBuilder();
        // The resulting body has the shape appId=...&sign=&data=..., with only the appId and data
        // values URL-encoded.
        sb.append(APP_ID_TAG).append("=").append(urlEncode(String.valueOf(appId))).append("&")
                .append(SING_TAG).append("=").append("&")
                .append(DATA_TAG).append("=").append(urlEncode(buildVerInfo(componentInfo)));
        this.setBody(sb.toString());
    }

    /**
     * build body
     *
     * @param componentInfo
     * @return JSON string
     **/
    private String buildVerInfo(ComponentInfo componentInfo) {
        JSONObject js = new JSONObject();
        try {
            js.put("uid", componentInfo.uid);
            js.put("systemVer", componentInfo.systemVer);
            js.put("appVer", componentInfo.appVer);
            js.put("appChannel", componentInfo.appChannel);
            // The JSON key device is filled from the model field, and manufacturer from the device
            // field.
            js.put("device", componentInfo.model);
            js.put("manufacturer", componentInfo.device);
            js.put("imei", componentInfo.imei);
            js.put("sequence",componentInfo.sequence);
            js.put("loadMode" ,componentInfo.loadMode);
            js.put("retainVer",componentInfo.retainVer);
            // The nested value goes in as a JSONArray, so it serialises as a JSON array rather
            // than a quoted string.
            js.put("pluginVers", buildPluginInfo(componentInfo));
        } catch (JSONException e) {
            PatchLogger.error(TAG, "buildVerInfo error msg: " + e.getMessage());
        } catch (Throwable r) {
        } finally {
            // Returning in finally swallows any JSONException or other Throwable, so the caller
            // always receives whatever fields were added before the failure.
            return js.toString();
        }
    }

    private JSONArray buildPluginInfo(ComponentInfo componentInfo) {
        JSONArray js = new JSONArray();
        List<ComponentInfo.PluginVer> list = componentInfo.pluginVer;
        // An empty list skips the loop and yields an empty array, so pluginVers is sent as [].
        if (!list.isEmpty()) {
            try {
                for (int i = 0; i < list.size(); i++) {
                    JSONObject pluginObject = new JSONObject();
                    pluginObject.put("id", list.get(i).id);
                    pluginObject.put("version", list.get(i).version);
                    js.put(pluginObject);
                }
            } catch (JSONException e) {
               PatchLogger.error(TAG, "buildPluginInfo error msg: " + e.getMessage());
            } catch (Throwable r) {
            } finally {
                // If one entry fails, the array is still returned, holding the entries added
                // before it.
                return js;
            }
        }
        return js;
    }
}
