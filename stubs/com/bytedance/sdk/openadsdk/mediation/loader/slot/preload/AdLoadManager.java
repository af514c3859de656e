// Stand-in for the Pangle SDK's old (pre-PAGM) mediation preload, which this app doesn't ship: it loads nothing ahead.
package com.bytedance.sdk.openadsdk.mediation.loader.slot.preload;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.core.SlotConfig;

import java.util.List;

public final class AdLoadManager {
    private static final AdLoadManager INSTANCE = new AdLoadManager();

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    public void preload(Context context, List<SlotConfig> slots, int preloadNum, int parallelNum) {
        Log.d("PAGMediationSDK", "old mediation preload not available: " + (slots == null ? 0 : slots.size()) + " slots");
    }
}
