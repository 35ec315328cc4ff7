package com.zennorix.network.accessor;

/**
 * A failed answer of an accessor: the server's result code and message.
 */
public class AccessorFailureInfo {
    public String result;
    public String errorMsg;
}
