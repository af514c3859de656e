package com.bytedance.sdk.openadsdk.mediation.ax;

/** A loaded ad of a slot (obfuscated name); lw() is its slot id. Members as callers come in. */
public class ax {
    protected String slotId;

    public String lw() {
        return slotId;
    }
}
