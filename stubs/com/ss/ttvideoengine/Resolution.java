// Stand-in for BytePlus TTVideoEngine's com.ss.ttvideoengine.Resolution (not served by any registry): the definitions
// with their index and label.
package com.ss.ttvideoengine;

public enum Resolution {
    Undefine(-1, ""),
    Standard(0, "360p"),
    High(1, "480p"),
    SuperHigh(2, "720p"),
    ExtremelyHigh(3, "1080p"),
    FourK(4, "4k");

    private final int index;
    private final String label;

    Resolution(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() { return index; }

    /** Label of the definition for a stream type (model.VideoRef.TYPE_VIDEO). */
    public String toString(int type) { return label; }

    public static Resolution[] getAllResolutions() {
        return new Resolution[] {Standard, High, SuperHigh, ExtremelyHigh, FourK};
    }
}
