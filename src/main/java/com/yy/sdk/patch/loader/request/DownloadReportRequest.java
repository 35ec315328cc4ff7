/*
 * Builds a form-encoded POST that reports a downloaded patch. It picks the production or test
 * endpoint and packs the user id, patch id, version and rule id into JSON, which is URL-encoded
 * into the data field.
 */
package com.yy.sdk.patch.loader.request;

import com.yy.sdk.patch.loader.PatchInfo;
import com.yy.sdk.patch.util.PatchLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadReportRequest extends GenericRequest {

    private static final String TAG = "patchsdk.DownloadReportRequest";
    private static final String REPORT_API           = "http://gray-component.example/plugin/android/downloaded_report";
    private static final String REPORT_API_TEST      = "http://test.gray.component.example/plugin/android/downloaded_report";
    private static final String APP_ID_TAG           = "appId";
    private static final String SING_TAG             = "sign";
    private static final String DATA_TAG             = "data";


    public DownloadReportRequest(String aid, PatchInfo pluginInfo, long imuid, boolean isTestEnv) {
        super(REPORT_API, "POST");
        // The super call always starts with the production endpoint; the test flag only swaps the
        // URL afterwards.
        if (isTestEnv) {
            this.setUrl(REPORT_API_TEST);
        }
        StringBuilder sb = new StringBuilder();
        // A null aid passes through String.valueOf and is sent as the text null rather than
        // failing.
        sb.append(APP_ID_TAG).append("=").append(urlEncode(String.valueOf(aid))).append("&")
                .append(SING_TAG).append("=").append("&")
                .append(DATA_TAG).append("=").append(urlEncode(buildPluginInfo(pluginInfo, imuid)));
        this.setBody(sb.toString());
    }


    public String buildPluginInfo(PatchInfo pluginInfo, long imuid) {
        JSONObject js = new JSONObject();
        try {
            js.put("uid", imuid);
            js.put("pluginId", pluginInfo.id);
            js.put("pluginVer", pluginInfo.version);
            js.put("ruleId", pluginInfo.ruleId);
            js.put("imei", "");
        } catch (JSONException e) {
            PatchLogger.error(TAG, "buildVerInfo error msg: " + e.getMessage());
        } catch (Throwable r) {
        } finally {
            // Returning from finally discards any exception, so the caller always gets the JSON
            // built so far, possibly holding only the leading fields.
            return js.toString();
        }
    }
}
