/*
 * Holds mutable drawing settings with defaults set in the constructor.
 */
package style;

import android.graphics.Color;

import app.core.AppUtils;

public final class StyleConfig {
    public float alpha;
    public int backgroundColor;
    public float borderWidth;
    public int cornerColor;
    public int elevation;
    public int highlightColor;
    public float padding;
    public float radius;
    public int shadowColor;
    public float strokeWidth;
    public int strokeColor;
    public int textColor;

    /**
     * A positive strokeWidth wins. Otherwise half the border width is used: with the defaults
     * strokeWidth is 0, so the result is toPx(8.0F) divided by 2. A negative value also falls
     * back.
     */
    public final float getStrokeWidth() {
        float f = this.strokeWidth;
        return f > ((float) 0) ? f : this.borderWidth / ((float) 2);
    }

    public StyleConfig() {
        // The converted value is computed once and shared by border width, radius and padding.
        // Fields not assigned here keep Java's zero defaults.
        float size = AppUtils.toPx(8.0F);
        this.borderWidth = size;
        this.radius = size;
        this.padding = size;
        this.highlightColor = Color.parseColor("");
        this.shadowColor = Color.parseColor("");
        this.elevation = 0;
    }
}
