package com.zennorix.huijiao.areffect;

import com.zennorix.network.loopj.HttpRequest;

/**
 * Requests of the effect material service ("govo"), whose answers are not in the app server's
 * result format.
 */
public class EffectRequestUtil {

    private static final String GOVO_PATH = "/govo/";

    /**
     * Whether the request goes to the effect material service.
     */
    public static boolean isGovoRequest(HttpRequest request) {
        return request != null && request.getUrl() != null && request.getUrl().contains(GOVO_PATH);
    }
}
