package com.bytedance.sdk.openadsdk.mediation.adapter.vungle;

public final class BuildConfig {
    public static final String ADAPTER_VERSION = "7.5.1.2";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.openadsdk.mediation.adapter.vungle";
}
