/*
 * Wraps a seek bar pinned to the bottom of a frame, full width and 40dp high, and keeps the frame
 * invisible until a maximum is set. Positions are whole seconds, and drag state and the change
 * listener go straight to the seek bar.
 */
package com.bytedance.sdk.ixdatra.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/** The detail page's progress bar: a PSSeekBar at the bottom, shown once the duration is known. */
public class PSVideoProgressBar extends FrameLayout {
    private final PSSeekBar seekBar;

    public PSVideoProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // INVISIBLE rather than GONE, so the frame keeps its layout space while hidden.
        setVisibility(View.INVISIBLE);
        seekBar = new PSSeekBar(context);
        // -1 is MATCH_PARENT; density turns 40 dp into pixels, e.g. 120 px at density 3.
        LayoutParams lp = new LayoutParams(-1, (int) (40 * context.getResources().getDisplayMetrics().density));
        lp.gravity = Gravity.BOTTOM;
        addView(seekBar, lp);
    }

    /**
     * Setting the max is what reveals the bar; nothing here hides it again.
     */
    public void setMaxSeconds(int seconds) {
        seekBar.setMax(seconds);
        setVisibility(View.VISIBLE);
    }

    public void setProgressSeconds(int seconds) {
        seekBar.setProgress(seconds, false);
    }

    public void showDragState(boolean dragging) {
        seekBar.setDragging(dragging);
    }

    public void setSeekBarChangeListener(PSSeekBar.OnSeekBarChangeListener listener) {
        seekBar.setSeekBarChangeListener(listener);
    }
}
