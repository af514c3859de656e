/*
 * Draws a thin horizontal progress bar along the bottom of the view, with a round thumb at the end
 * of the filled part, and lets the user drag it to change the value. updatePositions() turns
 * progress, max, size and radius into the track, fill and thumb geometry that onDraw() paints. It
 * reruns on size, progress and drag changes. Touch handling starts a drag only after a horizontal
 * move, then maps x to progress through setProgress(), which clamps the value and notifies the
 * listener.
 */
package b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.core.AppUtils;

public final class ProgressSlider extends View {
    /**
     * Bar thickness and thumb radius in pixels: 2 dp normally, doubled while dragging.
     */
    public final int defaultRadius;
    public final int draggingRadius;
    public boolean dragging;
    public ProgressSliderListener listener;
    /**
     * setProgress() keeps it within 0..max.
     */
    public int progress;
    public int radius;
    public float thumbX = 0.0f;
    public float thumbY = 0.0f;
    public float downX = 0.0f;
    public float downY = 0.0f;
    public final RectF trackRect = new RectF();
    public final RectF progressRect = new RectF();
    /**
     * While this is zero, layout is skipped and touches are refused, until setMax() is called.
     */
    public int max = 0;
    public final Paint paint = new Paint();
    public final int trackColor = Color.parseColor("#33FFFFFF");
    public final int progressColor = Color.parseColor("#CCFFFFFF");
    /**
     * Field initializers run after super(context), so getContext() is already available here.
     */
    public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public ProgressSlider(Context context) {
        super(context);
        int radiusPx = AppUtils.dpToPx(2);
        this.defaultRadius = radiusPx;
        this.radius = radiusPx;
        this.draggingRadius = radiusPx * 2;
    }

    // Lays out the track, the filled part and the thumb along the bottom edge.
    public final void updatePositions() {
        int width = getWidth();
        int height = getHeight();
        int i = this.max;
        // Without a size or a max, the previous geometry is kept and the division below never sees
        // zero.
        if (width == 0 || height == 0 || i == 0) {
            return;
        }
        float f = this.progress;
        // Fraction of the width to fill, clamped to 0..1. For example, progress 30 of max 120
        // fills 0.25.
        float f2 = (1.0f * f) / i;
        if (f2 < 0.0f) {
            f2 = 0.0f;
        } else if (f2 > 1.0f) {
            f2 = 1.0f;
        }
        int radius = this.radius;
        // Places the bar so its center sits radius pixels above the bottom. Height 40 with radius
        // 4 gives top 34 and a bar from 34 to 38 centered at 36, which equals thumbY.
        float f3 = (height - (radius / 2.0f)) - radius;
        this.trackRect.set(0.0f, f3, width, radius + f3);
        this.progressRect.set(0.0f, f3, f2 * width, radius + f3);
        this.thumbX = this.progressRect.right;
        // Keeps the whole thumb visible at progress 0. The right end is not clamped.
        if (this.thumbX < this.radius) {
            this.thumbX = this.radius;
        }
        this.thumbY = height - this.radius;
    }

    public void setDragging(boolean z) {
        this.dragging = z;
        // Recomputes the geometry because the bar thickness and thumb size follow the radius.
        this.radius = z ? this.draggingRadius : this.defaultRadius;
        updatePositions();
        invalidate();
    }

    public void setMax(int i) {
        // Neither clamps the current progress nor relays out. The new max takes effect on the next
        // updatePositions() call.
        this.max = i;
    }

    public void setSeekBarChangeListener(ProgressSliderListener progressSliderListener) {
        this.listener = progressSliderListener;
    }

    /**
     * Clamps to 0..max. Only when the value actually changes does it relay out, redraw and pass
     * the clamped value and the flag z to the listener.
     */
    public final void setProgress(int i, boolean z) {
        if (i < 0) {
            i = 0;
        } else {
            int i3 = this.max;
            if (i > i3) {
                i = i3;
            }
        }
        if (this.progress != i) {
            this.progress = i;
            updatePositions();
            invalidate();
            ProgressSliderListener progressSliderListener = this.listener;
            if (progressSliderListener != null) {
                progressSliderListener.onProgressChanged(i, z);
            }
        }
    }

    public int getProgress() {
        return this.progress;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.trackColor);
        RectF rectF = this.trackRect;
        int i = this.radius;
        // Draws the full-width track in the faint color, then the fill and thumb over it in the
        // stronger color.
        canvas.drawRoundRect(rectF, i, i, this.paint);
        this.paint.setColor(this.progressColor);
        RectF rectF2 = this.progressRect;
        int i2 = this.radius;
        canvas.drawRoundRect(rectF2, i2, i2, this.paint);
        canvas.drawCircle(this.thumbX, this.thumbY, this.radius, this.paint);
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        updatePositions();
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false for the down event means this view gets no further events from that
        // gesture.
        if (this.max <= 0) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // Action codes are 0 down, 1 up, 2 move and 3 cancel. Other codes are consumed without
        // effect.
        if (action != 0) {
            if (action != 1 && action != 3) {
                if (action == 2) {
                    // Dragging starts only after a mostly horizontal move beyond the touch slop.
                    if (this.dragging || Math.abs(x - this.downX) <= this.touchSlop || Math.abs(y - this.downY) >= this.touchSlop) {
                        if (this.dragging) {
                            // Maps x across the width to a value: width 200, max 100 and x 150
                            // give 75. setProgress() clamps x past either edge.
                            setProgress((int) ((x / getWidth()) * this.max), true);
                        }
                    } else {
                        // The move that starts a drag only enlarges the thumb, and progress
                        // follows from the next move.
                        setDragging(true);
                        ProgressSliderListener progressSliderListener = this.listener;
                        if (progressSliderListener != null) {
                            progressSliderListener.onStartTrackingTouch(this);
                        }
                    }
                    return true;
                }
                return true;
            }
            // Up or cancel ends any drag, and the stop callback fires only if a drag began, so a
            // tap without movement changes nothing.
            if (this.dragging) {
                ProgressSliderListener progressSliderListener2 = this.listener;
                if (progressSliderListener2 != null) {
                    progressSliderListener2.onStopTrackingTouch(this);
                }
            }
            setDragging(false);
            return true;
        }
        // Records where the gesture began, for the slop test on later moves.
        this.downX = x;
        this.downY = y;
        return true;
    }
}
