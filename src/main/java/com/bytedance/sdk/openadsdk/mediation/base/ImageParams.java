package com.bytedance.sdk.openadsdk.mediation.base;

import java.util.HashMap;
import java.util.Map;

/** Image ad parameters handed to a network load: extra params. */
public class ImageParams {
    private final Map<String, Object> params = new HashMap<>();

    public Map<String, Object> getParams() {
        return params;
    }
}
