/*
 * Encrypts a small JSON summary of an AdContext with an RSA public key and returns the result as
 * Base64 text. The key is the Base64 string from AdManagerFactory, parsed as an X.509 spec in the
 * constructor. If that setup throws, the fields stay null and encrypt repeats the setup on its
 * first use. encodeRequest builds the JSON and hands it to encrypt, which splits the bytes into
 * 117-byte blocks and joins each block's ciphertext.
 */
package com.bytedance.sdk.openadsdk.mediation.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.google.android.gms.common.util.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RSA 公钥加密工具类
 */
public class RsaEncryptor {
    private Key publicKey;
    private Cipher cipher;
    private static volatile RsaEncryptor instance;

    /**
     * 获取单例
     * @return 单例实例
     */
    public static RsaEncryptor getInstance() {
        if (instance == null) {
            synchronized (RsaEncryptor.class) {
                if (instance == null) {
                    instance = new RsaEncryptor();
                }
            }
        }
        return instance;
    }

    private RsaEncryptor() {
        // 初始化公钥和 Cipher
        try {
            byte[] decodedKey = Base64Utils.decode(AdManagerFactory.getInstance().getPublicKey());
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(x509KeySpec);
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } catch (Exception ignored) {

        }
    }

    public String encodeRequest(AdContext params) {
        // Null params, or an AdContext whose adn name is "pangle", return null without building or
        // encrypting anything.
        if (params == null || "pangle".equals(params.getAdnName())) return null;
        final JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(params.getToken())) jsonObject.putOpt("t", params.getToken());
            if (!TextUtils.isEmpty(params.getDeviceId())) jsonObject.putOpt("d", params.getDeviceId());
            // "e" is written even when all other fields are empty, so the object reaching the
            // length check normally holds at least one key.
            jsonObject.putOpt("e", String.valueOf(params.getEventType()));
            if (!TextUtils.isEmpty(params.getAppName()))
                jsonObject.putOpt("an", params.getAppName());
            if (!TextUtils.isEmpty(params.getAdUnitName()))
                jsonObject.putOpt("aun", params.getAdUnitName());

        } catch (JSONException ignored) {
        }

        if (jsonObject.length() > 0) {
            try {
                // getBytes() uses the platform default charset, and any exception from encrypt
                // becomes a null result rather than propagating.
                return encrypt(jsonObject.toString().getBytes());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public String encrypt(byte[] data) throws Exception {
        if (data == null) return null;
        // 构造时初始化失败则重新初始化
        if (cipher == null) {
            byte[] decodedKey = Base64Utils.decode(AdManagerFactory.getInstance().getPublicKey());
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(x509KeySpec);
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        }
        // Re-initialised on every call, so each encryption starts from a freshly reset cipher.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 分段加密，每段最多 117 字节
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > (117)) {
                cache = cipher.doFinal(data, offSet, 117);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * 117;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        // NO_WRAP keeps the Base64 output on a single line with no inserted newlines.
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }
}
