package com.bytedance.sdk.openadsdk.mediation.common;

/** The load listener/adapter handle the loaders pass along: the slot it loads for and the banner size asked; members as callers come in. */
public class AdListener2 {
    private String slotId;
    private int width;
    private int height;

    public AdListener2() {
    }

    public AdListener2(String slotId, int width, int height) {
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
