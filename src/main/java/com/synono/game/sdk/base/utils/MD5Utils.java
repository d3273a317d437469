/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex.
 */
package com.synono.game.sdk.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * @Description MD5 工具
 */
public class MD5Utils {

    /**
     * 32 位小写 MD5
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, and %02x pads it to two digits: byte
                // -1 gives "ff" and byte 5 gives "05". The 16 digest bytes therefore always make
                // 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("MD5计算失败：" + e.getMessage());
            // Any failure, including a null input, is logged and gives the empty string.
            return "";
        }
    }
}
