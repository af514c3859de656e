/*
 * Hashing and random-string helpers for request security. salt and nonce make short random
 * strings, buildAesKey derives a 16-character key from the configured securityKey plus a salt, and
 * sign gives an order-independent SHA1 over its inputs. Every digest goes through hashTemplate and
 * every hex string through bytes2HexString, which uses uppercase. Failures return "" or null
 * instead of throwing.
 */
package com.bytedance.sdk.shortplay.internal;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * 加密工具类
 */
public class Encrypt {

    private static final String TAG = "PSSDK.Encrypt";
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final Random sRandom = new SecureRandom();

    /**
     * 生成aesKey
     */
    public static String buildAesKey(String salt) {
        // Takes the 32-character MD5 hex of securityKey plus salt, lowercases it and keeps the
        // first 16 characters, so the same key and salt always give the same key.
        String key = PSSDKInternal.getConfig().securityKey;
        String md5 = md5ToString(key + salt);
        return md5.toLowerCase(Locale.getDefault()).substring(0, 16);
    }

    /**
     * 生成随机盐
     */
    public static String salt() {
        // The length is between 6 and 12. An MD5 hex string always has 32 characters, so the salt
        // is the first 6 to 12 characters of a random UUID's hash.
        int randomCount = sRandom.nextInt(7) + 6;
        try {
            String salt = UUID.randomUUID().toString();
            salt = md5ToString(salt);
            if (salt.length() <= randomCount) {
                return salt;
            }
            salt = salt.substring(0, randomCount);
            return salt;
        } catch (Throwable e) {
            return String.valueOf(randomCount);
        }
    }

    /**
     * Joins characters 1 to 3 of a random UUID with its last four characters, giving 7 characters.
     */
    public static String nonce() {
        try {
            String nonce = UUID.randomUUID().toString();
            String randomStrHead = nonce.substring(1, 4);
            String randomStrEnd = nonce.substring(nonce.length() - 4);
            return randomStrHead + randomStrEnd;
        } catch (Throwable e) {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * 摘要签名
     */
    public static String sign(String... datas) {
        // Null inputs are skipped and the rest are sorted before being joined, so sign("b","a")
        // equals sign("a","b"). When every input is null, the joined string is empty, sha1 returns
        // null and the result is "".
        try {
            List<String> dataList = new ArrayList<>();
            if (datas == null || datas.length <= 0) {
                return "";
            }
            for (String data : datas) {
                if (data == null) {
                    continue;
                }
                dataList.add(data);
            }
            Collections.sort(dataList);
            StringBuilder sb = new StringBuilder();
            for (String data : dataList) {
                sb.append(data);
            }
            byte[] sha1Bytes = sha1(sb.toString().getBytes());
            return bytes2HexString(sha1Bytes);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * sha1摘要
     */
    public static byte[] sha1(byte[] input) {
        if (input == null || input.length <= 0) {
            return null;
        }
        return hashTemplate(input, "SHA1");
    }

    /**
     * Null or empty input gives "". Otherwise the result is 32 uppercase hex characters, using the
     * platform's default charset.
     */
    public static String md5ToString(String input) {
        if (input == null || input.length() <= 0) {
            return "";
        } else {
            return md5ToString(input.getBytes());
        }
    }

    /**
     * MD5摘要
     *
     * @param data 需要计算摘要的数据
     * @return 摘要的16进制字符串
     */
    public static String md5ToString(byte[] data) {
        if (data == null || data.length <= 0) {
            return "";
        }
        try {
            byte[] md5Bytes = md5(data);
            String md5Str = bytes2HexString(md5Bytes);
            return md5Str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] md5(byte[] binaryData) {
        return hashTemplate(binaryData, "MD5");
    }

    /**
     * The "& 0xf" after the shift removes the sign extension of negative bytes, so 0xF0 gives
     * "F0".
     */
    private static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int bytes_len = bytes.length;
        if (bytes_len <= 0) {
            return "";
        }
        char str[] = new char[bytes_len * 2];
        int k = 0;
        for (int i = 0; i < bytes_len; i++) {
            byte byte0 = bytes[i];
            str[k++] = HEX_DIGITS[byte0 >> 4 & 0xf];
            str[k++] = HEX_DIGITS[byte0 & 0xf];
        }
        return new String(str);
    }

    /**
     * Creates a new MessageDigest on each call. Empty input or an unknown algorithm gives null.
     */
    private static byte[] hashTemplate(byte[] data, String algorithm) {
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (Throwable e) {
            return null;
        }
    }
}
