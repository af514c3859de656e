package com.bytedance.applog.encryptor;

/** Stand-in for ByteDance AppLog's encryptor class (only referenced). */
public final class EncryptorUtil {
}
