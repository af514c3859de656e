// Stands in for the GalviZo ad SDK's CountdownTextView (the skip/countdown label, not in the repo): a plain TextView
// that keeps its style settings and does not count down.
package cc.galvizo.android;

import android.content.Context;
import android.widget.TextView;

public class CountdownTextView extends TextView {
    public enum TextStyle { TEXT, TEXT_CD }

    public int shadowColor;
    public float shadowRadius;
    public float shadowOffset;
    public int borderColor;
    public int borderWidth;
    public int fillColor;
    public int cornerRadius;
    public TextStyle textStyle;
    public long timeMillis;
    public boolean useTimerSuffix;
    public long waitSkipTime;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView setShadowColor(int color) { shadowColor = color; return this; }

    public CountdownTextView setShadowRadius(float radius) { shadowRadius = radius; return this; }

    public CountdownTextView setShadowOffset(float offset) { shadowOffset = offset; return this; }

    public CountdownTextView setBorderColor(int color) { borderColor = color; return this; }

    public CountdownTextView setBorderWidth(int width) { borderWidth = width; return this; }

    public CountdownTextView setFillColor(int color) { fillColor = color; return this; }

    public CountdownTextView setCornerRadius(int radius) { cornerRadius = radius; return this; }

    public CountdownTextView setTextStyle(TextStyle style) { textStyle = style; return this; }

    public void setTimeMillis(long millis) { timeMillis = millis; }

    public void setUseTimerSuffix(boolean suffix) { useTimerSuffix = suffix; }

    public void setWaitSkipTime(long millis) { waitSkipTime = millis; }
}
