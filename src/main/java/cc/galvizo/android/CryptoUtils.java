/*
 * Builds an encrypted envelope for outgoing data. A fresh AES key encrypts the payload in CBC
 * mode, and an embedded RSA public key encrypts that AES key. Both results become base64 text in a
 * small JSON object, which is itself base64-encoded. The AES helpers share one scheme: the IV is
 * the first 16 bytes of the key, encryption zero-fills input to a block multiple before the cipher
 * runs, and decryption strips trailing zero bytes afterwards. All methods are static and keep no
 * state.
 */
package cc.galvizo.android;

import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.util.Base64Utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
public abstract class CryptoUtils {

    /**
     * 生成RSA 公钥对象
     *
     * @param key BASE64公钥字符串
     *
     * @return 返回Key对象
     *
     * @throws Exception
     */
    public static RSAPublicKey parsePublicKey(String key) throws Exception {

        // TextUtils.isEmpty covers both null and "", so either case fails here before any
        // decoding.
        if (TextUtils.isEmpty(key)) {
            throw new Exception("Public key data is empty");
        }
        try {
            Key publicKey;
            // Base64.DEFAULT decoding tolerates line breaks in the key text. The decoded bytes
            // must be an X.509 SubjectPublicKeyInfo structure, or generatePublic rejects them.
            byte[] decode = Base64.decode(key.getBytes(), android.util.Base64.DEFAULT);
            //base64编码的字符串--》RSA公钥
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decode));
            return (RSAPublicKey) publicKey;
        } catch (NoSuchAlgorithmException e) {
            // Checked JCA exceptions are rethrown as plain Exception with a short message, so
            // callers lose the original cause.
            throw new Exception("No such algorithm");
        } catch (InvalidKeySpecException e) {
            throw new Exception("Public key is invalid");
        }
    }

    /**
     * 返回256长度的随机key
     *
     * @return SecretKeySpec
     *
     * @throws NoSuchAlgorithmException
     */
    public static SecretKeySpec generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = null;
        keyGenerator = KeyGenerator.getInstance("AES");
        // 256 bits gives a 32-byte key, and aesEncrypt and aesDecrypt take the IV from its first
        // 16 bytes.
        keyGenerator.init(256);
        Key secretKey = keyGenerator.generateKey();
        // Rewrapping the generated key gives callers the SecretKeySpec type that the AES helpers
        // take.
        return new SecretKeySpec(secretKey.getEncoded(), "AES");
    }

    /**
     * RSA加密
     *
     * @param publicKey 公钥
     * @param data      待加密二进制
     *
     * @return 加密后的二进制
     *
     * @throws Exception
     */
    public static byte[] rsaEncrypt(RSAPublicKey publicKey, byte[] data) throws Exception {

        if (publicKey == null) {
            throw new Exception("Encryption public key is null, please set it");
        }
        try {
            // PKCS#1 v1.5 padding limits data to the modulus length minus 11 bytes. Longer input
            // ends in IllegalBlockSizeException, which is reported below as an invalid plaintext
            // length.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("No such encryption algorithm");
        } catch (NoSuchPaddingException e) {
            // Unlike the other cases, this one is only logged, so control falls through to the
            // null return at the end.
            Logger.d("rsaEncrypt error", e);

        } catch (InvalidKeyException e) {
            throw new Exception("Encryption public key is invalid, please check");
        } catch (IllegalBlockSizeException e) {
            throw new Exception("Plaintext length is invalid");
        } catch (BadPaddingException e) {
            throw new Exception("Plaintext data is corrupted");
        }
        return null;
    }

    /**
     * BASE64方式解密
     *
     * @param secretKey SecretKeySpec解密密钥
     * @param data      要解密的数据
     *
     * @return 解密后的二进制字符串
     *
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static byte[] aesDecryptBase64(SecretKeySpec secretKey, String data) throws NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        // The base64 text is decoded and handed to aesDecrypt with NoPadding, so the decoded
        // length must be a multiple of 16 bytes. The zero fill that aesEncrypt adds is removed by
        // the trailing-zero trim in aesDecrypt.
        return aesDecrypt(secretKey, Base64Utils.decode(data), "AES/CBC/NoPadding");
    }

    /**
     * Pkcs7方式加密
     *
     * @param secretKey 加密密钥
     * @param data      要加密的数据
     *
     * @return 加密后的二进制字符串
     *
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static byte[] aesEncryptPkcs7(SecretKeySpec secretKey, byte[] data) throws NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {
        // aesEncrypt zero-fills first and PKCS7 padding then adds its own bytes, so input on a
        // block boundary still grows by a whole block. For example, 20 bytes become 32 filled
        // bytes and then 48 bytes of ciphertext.
        return aesEncrypt(secretKey, data, "AES/CBC/PKCS7Padding");
    }

    /**
     * AES解密
     *
     * @param secretKey SecretKeySpec解密密钥
     * @param data      要解密的数据
     *
     * @return 解密后的二进制字符串
     *
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static byte[] aesDecrypt(SecretKeySpec secretKey, byte[] data, String algorithm) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] raw = secretKey.getEncoded();

        Cipher cipher = Cipher.getInstance(algorithm);

        IvParameterSpec ivParameterSpec = null;
        byte[] ivSpec = new byte[16];
        // Copying 16 bytes requires a key of at least 16 bytes; a shorter one throws
        // ArrayIndexOutOfBoundsException before the cipher is initialised.
        System.arraycopy(raw, 0, ivSpec, 0, 16);
        ivParameterSpec = new IvParameterSpec(ivSpec);

        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        byte[] original = cipher.doFinal(data);
        // trim nil values
        int size = original.length;
        // Scans back to the last non-zero byte, so decrypted {0x41, 0x42, 0, 0} gives size 2. If
        // every byte is zero, size stays at the full length and the result is returned unchanged;
        // an empty result stays empty. Plaintext that really ends in zero bytes loses them here.
        for (int i = original.length - 1; i >= 0; i--) {
            if (original[i] != 0) {
                size = i + 1;
                break;
            }
        }
        byte[] final_original = new byte[size];
        System.arraycopy(original, 0, final_original, 0, size);
        return final_original;
    }

    /**
     * BASE64编码，不换行
     *
     * @param data 要编码的数据
     *
     * @return 编码后的二进制
     */
    public static byte[] base64Encode(byte[] data) {
        // NO_WRAP keeps the output on one line, which matters because rasAesEncryptPayload inserts
        // this text into JSON without escaping.
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    /**
     * 产生随机Key, 算法位AES/CBC/NoPadding
     *
     * @return Key对象
     */
    public static SecretKeySpec generateRandomKey() {
        String uuid = UUID.randomUUID().toString();
        // A UUID string has hyphens at indices 8, 13 and 18, so the three pieces keep the first 16
        // hex characters (8 + 4 + 4), giving a 16-byte ASCII key.
        uuid = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18);
        byte[] keyBytes = uuid.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(keyBytes, "AES/CBC/NoPadding");
    }


    /**
     * AES方式加密
     *
     * @param secretKey SecretKeySpec解密密钥
     * @param data      要加密的数据
     *
     * @return 加密后的二进制字符串
     */
    public static byte[] aesEncrypt(SecretKeySpec secretKey, byte[] data, String algorithm) throws NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException {

        byte[] raw = secretKey.getEncoded();

        Cipher cipher = Cipher.getInstance(algorithm);

        //补全，当数据长度不是块大小的倍数时
        int blockSize = cipher.getBlockSize();
        int length = data.length;
        // Rounds up to the next block multiple: with a 16-byte block, 20 bytes become 20 + (16 -
        // 4) = 32, while 32 stays 32 and 0 stays 0.
        int localLength = length % blockSize != 0 ? length + (blockSize - length % blockSize) : length;

        byte[] encryptArray = new byte[localLength];
        // The new array starts zeroed, so the bytes past data.length form the zero fill.
        System.arraycopy(data, 0, encryptArray, 0, data.length);

        IvParameterSpec ivParameterSpec = null;
        byte[] ivSpec = new byte[16];
        System.arraycopy(raw, 0, ivSpec, 0, 16);
        ivParameterSpec = new IvParameterSpec(ivSpec);

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(encryptArray);
        return encrypted;
    }


    /**
     * AES加密数据, RSA加密AES密钥, 拼接成json后BASE64编码
     */
    public static byte[] rasAesEncryptPayload(byte[] payload) {
        try {
            // A new AES key is made on every call. RSA then encrypts the base64 text of that key
            // (44 bytes for 32 raw bytes), not the raw key bytes.
            SecretKeySpec aesKey = generateAesKey();

            //对明文进行aes加密
            byte[] cipherContent = base64Encode(aesEncryptPkcs7(aesKey, payload));
            //对aes密钥进行rsa加密
            byte[] encryptedKey = base64Encode(rsaEncrypt(parsePublicKey("MIGfMA0GCSlJBVa0UKFXSUTGQ5SUQXWAdLCKpVCpP4jKbYi12XAxmZ/BX5WyyftDw2dsK+FFKLlYMGHkXX5A0a6yETADBk07PJC4zMJnT6AwsRbxHSI55evUcMQIzhWawCm9ZKjhVMN/4jgR7/FmOGSaCNsGgGq4cdLqIcWw03VBFLBdtuTG7/GCtdjf8KI24uXCB29BVeyo8QtHDURDUBAT"), base64Encode(aesKey.getEncoded())));

            // 拼接json数据, 格式为
            // {"data":"%s","key":"%s"}
            StringBuilder stringBuilder = new StringBuilder();
            // Base64 output contains no quotes or backslashes, so both values can be inserted
            // without escaping and the JSON stays well formed.
            stringBuilder.append("{").append("\"data\"").append(":").append("\"").append(new String(cipherContent)).append("\"");
            stringBuilder.append(",");
            stringBuilder.append("\"").append("key").append("\"").append(":").append("\"").append(new String(encryptedKey)).append("\"");
            stringBuilder.append("}");
            // getBytes() uses the platform charset, but the text here is all ASCII, so the bytes
            // match under any ASCII-compatible charset.
            byte[] payloadJSONBytes = stringBuilder.toString().getBytes();

            payloadJSONBytes = base64Encode(payloadJSONBytes);
            return payloadJSONBytes;
        } catch (Exception e) {
            // Any failure, including key parsing or encryption, is logged and turned into a null
            // return, so callers must check for null.
            Logger.d("rasAesEncrypt error", e);
            return null;
        }

    }

}
