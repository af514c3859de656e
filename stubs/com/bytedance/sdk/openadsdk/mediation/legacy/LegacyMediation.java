// Stand-in for the Pangle SDK's old (pre-PAGM) mediation engine, which this app doesn't ship: it holds no state to drop.
package com.bytedance.sdk.openadsdk.mediation.legacy;

public final class LegacyMediation {

    public static void reset() {
    }
}
