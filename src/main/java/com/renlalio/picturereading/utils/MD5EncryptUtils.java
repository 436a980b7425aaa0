/*
 * Hashes the bytes of a string in a given charset with MD5 and returns 32 lower-case hex
 * characters. It returns null if the charset is unknown or the hashing fails.
 */
package com.renlalio.picturereading.utils;

import java.security.MessageDigest;

/**
 * MD5 加密
 */
public class MD5EncryptUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 按指定编码取字节后做 MD5，返回十六进制字符串
     */
    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(origin.getBytes(charsetname));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The high nibble is written before the low nibble, and masking with 0x0f removes
                // sign extension, so byte -1 (0xff) becomes "ff".
                sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
                sb.append(HEX_DIGITS[b & 0x0f]);
            }
            resultString = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }
}
