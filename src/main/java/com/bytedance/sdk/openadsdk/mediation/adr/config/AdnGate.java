/*
 * Static checks that combine AdnConfig's global enable flag with one network's entry. isActive
 * needs enable and active, and isAvailable also needs ready. isLoadable looks only at the entry's
 * loadable flag and ignores the global switch.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.config;

import com.bytedance.sdk.openadsdk.mediation.adr.model.AdTypeConfig;

public class AdnGate {

    public static boolean isAvailable(String name) {
        boolean enable = AdnConfig.getInstance().isEnabled();
        AdTypeConfig config = getEntry(name);
        if (enable && config != null && config.active && config.ready) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isActive(String li) {
        boolean enable = AdnConfig.getInstance().isEnabled();
        AdTypeConfig cTypeConfig = AdnConfig.getInstance().findEntry(li);
        boolean active = (cTypeConfig != null) && cTypeConfig.active;
        if (enable && active) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLoadable(String name) {
        AdTypeConfig config = getEntry(name);
        return (config != null && config.loadable);
    }

    public static AdTypeConfig getEntry(String name) {
        return AdnConfig.getInstance().findEntry(name);
    }
}
