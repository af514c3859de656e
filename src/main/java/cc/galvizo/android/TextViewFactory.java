/*
 * Builds CountdownTextView instances from a TextViewOptions bundle of settings. TextViewOptions
 * holds defaults and chainable setters, and each builder copies those values onto a new view.
 * buildTextView applies border, fill and corner radius. buildPaddedTextView applies shadow offset
 * and 10dp of horizontal padding instead. Times in the options are whole seconds, converted to
 * milliseconds, and the countdown and skip wait are applied only when positive.
 */
package cc.galvizo.android;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public abstract class TextViewFactory {
    public static TextView buildTextView(Context context, TextViewOptions options) {
        CountdownTextView countdownTextView = new CountdownTextView(context)
                .setShadowColor(options.shadowColor)
                .setShadowRadius(options.shadowRadius)
                .setBorderColor(options.borderColor)
                .setBorderWidth(options.borderWidth)
                .setFillColor(options.backgroundColor)
                .setCornerRadius(options.cornerRadius)
                .setTextStyle(options.textStyle);

        countdownTextView.setText(options.text);
        countdownTextView.setTextColor(options.textColor);
        countdownTextView.setTextSize(options.textSize);
        // A value of 0 or less leaves the view's own countdown untouched, and useTimerSuffix is
        // then ignored too. Multiplying by 1000L does the arithmetic in long, so 5 becomes 5000 ms
        // with no int overflow for large values.
        if (options.timeMillis > 0) {
            countdownTextView.setTimeMillis(options.timeMillis * 1000L);
            countdownTextView.setUseTimerSuffix(options.useTimerSuffix);
        }
        // The skip wait is likewise applied only when positive; for example, 3 becomes 3000 ms.
        if (options.waitSkipTime > 0) {
            countdownTextView.setWaitSkipTime(options.waitSkipTime * 1000L);
        }
        return countdownTextView;
    }

    public static TextView buildPaddedTextView(Context context, TextViewOptions options) {
        // No border, fill or corner radius is set here, so backgroundColor, cornerRadius,
        // borderColor and borderWidth from the options have no effect on this variant.
        CountdownTextView countdownTextView = new CountdownTextView(context)
                .setShadowOffset(options.shadowOffset)
                .setShadowColor(options.shadowColor)
                .setShadowRadius(options.shadowRadius)
                .setTextStyle(options.textStyle);

        // 10dp on the left and right sides, converted through DensityUtil.dpToPx; there is no
        // vertical padding.
        countdownTextView.setPadding(DensityUtil.dpToPx(context, 10.0F), 0, DensityUtil.dpToPx(context, 10.0F), 0);
        countdownTextView.setText(options.text);
        countdownTextView.setTextColor(options.textColor);
        countdownTextView.setTextSize(options.textSize);
        // The same seconds-to-milliseconds rule as in buildTextView.
        if (options.timeMillis > 0) {
            countdownTextView.setTimeMillis(options.timeMillis * 1000L);
            countdownTextView.setUseTimerSuffix(options.useTimerSuffix);
        }
        if (options.waitSkipTime > 0) {
            countdownTextView.setWaitSkipTime(options.waitSkipTime * 1000L);
        }
        return countdownTextView;
    }

    /**
     * Mutable settings whose fields are public and whose setters each return this for chaining.
     * The builders copy the values once at build time, so editing the options later does not
     * change a view that has already been built.
     */
    public static class TextViewOptions {
        public CountdownTextView.TextStyle textStyle = CountdownTextView.TextStyle.TEXT_CD;
        /**
         * backgroundColor, cornerRadius, borderColor and borderWidth are read only by
         * buildTextView.
         */
        public int backgroundColor = Color.BLUE;
        public int cornerRadius = 8;
        public int borderColor = Color.BLACK;
        public int borderWidth = 2;
        public String text = "";
        public int textColor = Color.WHITE;
        public float textSize = 10;
        public int shadowColor = Color.BLACK;
        public float shadowRadius = 0.5f;
        /**
         * Holds seconds, since the builders multiply it by 1000; 0 means no countdown is set.
         */
        public int timeMillis = 0;
        /**
         * Also seconds; 0 means no skip wait is set.
         */
        public int waitSkipTime = 0;
        public boolean useTimerSuffix = false;
        /**
         * Read only by buildPaddedTextView.
         */
        public float shadowOffset = 0.5f;

        public TextViewOptions setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public TextViewOptions setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public TextViewOptions setTextStyle(CountdownTextView.TextStyle textStyle) {
            this.textStyle = textStyle;
            return this;
        }

        public TextViewOptions setText(String test) {
            this.text = test;
            return this;
        }

        public TextViewOptions setUseTimerSuffix(boolean useTimerSuffix) {
            this.useTimerSuffix = useTimerSuffix;
            return this;
        }

        public TextViewOptions setShadowOffset(float shadowOffset) {
            this.shadowOffset = shadowOffset;
            return this;
        }

        public TextViewOptions setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public TextViewOptions setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextViewOptions setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public TextViewOptions setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public TextViewOptions setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public TextViewOptions setWaitSkipTime(int waitSkipTime) {
            this.waitSkipTime = waitSkipTime;
            return this;
        }

        public TextViewOptions setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public TextViewOptions setTimeMillis(int timeMillis) {
            this.timeMillis = timeMillis;
            return this;
        }
    }
}
