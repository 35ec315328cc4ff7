package com.zennorix.network.httpresponse;

/**
 * The first answer format of the server: "result" is "success" or an error like "Err-612", with
 * "errorMsg" telling the error.
 */
public class Response {
    private String result;
    private String errorMsg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Everything but an error result counts as an answer to hand on.
     */
    public boolean succeed() {
        return result == null || !result.startsWith("Err");
    }

    /**
     * The number of an error result ("Err-612" gives 612), 0 otherwise.
     */
    public int getCode() {
        if (result == null || !result.startsWith("Err-")) {
            return 0;
        }
        try {
            return Integer.parseInt(result.substring(4));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
