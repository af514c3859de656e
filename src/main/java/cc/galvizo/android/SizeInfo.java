/*
 * Holds a target width and height plus an optional scale, which stays 0 when the two-argument
 * constructor is used.
 */
package cc.galvizo.android;

public class SizeInfo {

    public int width;
    public int height;
    public float scale;

    public SizeInfo(int w, int h) {
        this.width = w;
        this.height = h;
    }
    public SizeInfo(int w, int h, float s) {
        this(w,h);
        this.scale = s;
    }
}
