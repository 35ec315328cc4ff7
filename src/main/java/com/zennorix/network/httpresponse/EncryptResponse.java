package com.zennorix.network.httpresponse;

/**
 * An answer wrapped in an envelope: "response" holds the real answer text.
 */
public class EncryptResponse {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
