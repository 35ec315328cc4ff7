package com.yy.sdk.patch.loader.request;

/**
 * <p>patch file download request</p>
 */
public class DownPatchRequest extends GenericRequest {

    public DownPatchRequest(String url) {
        super(url, "GET");
    }
}
