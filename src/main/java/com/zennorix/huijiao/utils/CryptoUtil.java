package com.zennorix.huijiao.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of values kept on the device.
 */
public class CryptoUtil {

    /**
     * The text encrypted with AES under a key made from keyText (its SHA-256), as Base64; "" when
     * either is missing or encryption fails.
     */
    public static String genEncodeString(String text, String keyText) {
        if (text == null || keyText == null) {
            return "";
        }
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("CryptoUtil", "genEncodeString", e);
            return "";
        }
    }
}
