/*
 * Holds four string keys, each Base64-decoded once at class initialization with default flags and
 * the platform's default charset.
 */
package com.bytedance.sdk.openadsdk.mediation.loader;

import android.util.Base64;

public final class EncodedKeys {
    public static final String keyPrimary  = new String(Base64.decode("YWRtb2JfbQ==", 0));
    public static final String keySecondary = new String(Base64.decode("YWRtb2I=", 0));
    public static final String keyTertiary = new String(Base64.decode("YWRtb2JfYWQ=", 0));
    public static final String keyQuaternary = new String(Base64.decode("YWRfdHlwZQ==", 0));
}
