package com.bytedance.sdk.openadsdk.mediation.core.convert;

/**
 * 标记类
 */
public interface ConverterMarker {
}
