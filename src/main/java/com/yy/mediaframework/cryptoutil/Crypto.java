package com.yy.mediaframework.cryptoutil;

/**
 * Turns data into its encrypted form and back. Both return null when the data cannot be turned.
 */
public interface Crypto {

    byte[] encode(byte[] content);

    byte[] decode(byte[] content);
}
