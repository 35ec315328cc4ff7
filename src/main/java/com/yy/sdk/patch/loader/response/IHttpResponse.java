package com.yy.sdk.patch.loader.response;

import java.io.InputStream;

/**
 * http response，从输入流读取应答
 */
public interface IHttpResponse {

    int getCode();

    void read(InputStream resp);
}
