package com.zennorix.network.loopj.token;

import com.zennorix.huijiao.utils.ContextUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs requests: "sign" is the md5 of the sorted parameters and the signing key, which is made from
 * the access token. resetSignature() drops the key so the next request makes it again.
 */
public class BLSignatureProcess {

    private static String signKey;

    public static synchronized void resetSignature() {
        signKey = null;
    }

    public static synchronized void sign(Map<String, String> params, String accessToken) {
        if (signKey == null) {
            signKey = ContextUtil.md5("bilin" + (accessToken == null ? "" : accessToken));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append(signKey);
        params.put("sign", ContextUtil.md5(sb.toString()));
    }
}
