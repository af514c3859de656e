/*
 * Encrypts and decrypts byte arrays under a string key, building a fresh cipher on every call.
 */
package com.bytedance.sdk.shortplay.internal

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES-128/CBC/PKCS5 with the 16-character key (Encrypt.buildAesKey) as key and IV. */
object AES {
    private fun cipher(mode: Int, key: String): Cipher {
        // The key's bytes come from the default charset, which is UTF-8 on Android; anything but
        // 16 bytes makes init throw, because the IV must be exactly 16.
        val k = key.toByteArray()
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(k, "AES"), IvParameterSpec(k)) }
    }

    @JvmStatic
    fun encrypt(data: ByteArray, key: String): ByteArray = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data)

    /**
     * Unlike encrypt, this returns null instead of throwing on a wrong key or bad padding.
     */
    @JvmStatic
    fun decrypt(data: ByteArray, key: String): ByteArray? =
        try { cipher(Cipher.DECRYPT_MODE, key).doFinal(data) } catch (e: Exception) { null }
}
