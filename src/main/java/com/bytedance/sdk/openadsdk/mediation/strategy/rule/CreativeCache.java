package com.bytedance.sdk.openadsdk.mediation.strategy.rule;

import android.util.Pair;

/** A network slot's request-count cap per slot (rit); a capped slot names the creative (id, name) that hit it. None is held until the settings give one. */
public class CreativeCache {
    private static final CreativeCache INSTANCE = new CreativeCache();

    public static CreativeCache getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String ritId, String adnSlotId) {
        return true;
    }

    public Pair<String, String> getCreativeInfo(String ritId, String adnSlotId) {
        return null;
    }
}
