package com.zennorix.network.httpresponse;

import com.alibaba.fastjson.JSON;

/**
 * The v1 answer format of the server: "code" (0 for success), "msg" and the payload "body".
 */
public class BiLinResponse {
    private Integer code;
    private String msg;
    private Object body;

    public int getCode() {
        return code == null ? -1 : code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The payload as text: a string as it is, anything else as JSON.
     */
    public String getBody() {
        if (body == null || body instanceof String) {
            return (String) body;
        }
        return JSON.toJSONString(body);
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public boolean succeed() {
        return code != null && code == 0;
    }
}
