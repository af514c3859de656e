package com.bytedance.sdk.openadsdk.mediation.loader.waterfall;

import java.util.ArrayList;
import java.util.List;

/** A slot's (rit) waterfalls: the default one and, with user value on, one per user-value group (user_value_threshold
 *  bounds the bid price); the last won price picks the group. */
public class RitInfo {
    private final String ritId;
    private final boolean userValueEnable;
    private final boolean dynamicWaterfall;
    private WaterfallConfig defaultConfig;
    private final List<WaterfallConfig> userValueConfigs = new ArrayList<>();
    private volatile double lastPrice = -1;

    public RitInfo(String ritId, boolean userValueEnable, boolean dynamicWaterfall) {
        this.ritId = ritId;
        this.userValueEnable = userValueEnable;
        this.dynamicWaterfall = dynamicWaterfall;
    }

    public void setDefaultConfig(WaterfallConfig config) {
        defaultConfig = config;
    }

    public void addUserValueConfig(WaterfallConfig config) {
        userValueConfigs.add(config);
    }

    /** Without a default, the first group's waterfall stands as it. */
    public void prepare() {
        if (defaultConfig == null && !userValueConfigs.isEmpty()) {
            defaultConfig = userValueConfigs.get(0);
        }
    }

    public WaterfallConfig getWaterfallConfig() {
        if (userValueEnable && lastPrice >= 0) {
            for (WaterfallConfig config : userValueConfigs) {
                if (lastPrice >= config.getLowerThreshold()
                        && (config.getUpperThreshold() < 0 || lastPrice < config.getUpperThreshold())) {
                    return config;
                }
            }
        }
        return defaultConfig;
    }

    public void reportUserValue(AdBidItem bidItem, String ritId) {
        if (userValueEnable && this.ritId.equals(ritId)) {
            lastPrice = bidItem.getPrice();
        }
    }
}
