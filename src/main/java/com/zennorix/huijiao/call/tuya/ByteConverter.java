package com.zennorix.huijiao.call.tuya;

/**
 * Ints as 4 bytes, high byte first, as a stroke's points go to the other user.
 */
public class ByteConverter {

    public static byte[] int2bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int bytes2int(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }
}
