/*
 * Draws a thin horizontal progress track with a round thumb that the user can drag sideways.
 * setMax and setProgress supply the value, updateSize turns it into track, fill and thumb
 * geometry, and onDraw paints them. A touch becomes a drag only after a mostly horizontal move
 * beyond the touch slop. During a drag the listener gets start, change and stop calls in that
 * order, and the track and thumb double their radius.
 */
package com.bytedance.sdk.ixdatra.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.internal.UIUtils;

/**
 * 自定义进度条
 */
public class PSSeekBar extends View {

    private Paint paint;

    private final RectF containerRect = new RectF();

    private final RectF progressRect = new RectF();

    /**
     * radius holds the current value, switched between these two by setDragging. It sets both the
     * track thickness and the thumb radius.
     */
    private int radiusNormal;

    private int radiusInDragging;

    private int radius;

    private int bgColor;

    private int progressColor;

    private int max;

    private int progress;

    private boolean dragging;

    private float downX;
    private float downY;

    private int touchSlop;

    private OnSeekBarChangeListener listener;

    private void init() {
        radius = radiusNormal = UIUtils.dp2Px(getContext(), 2);
        radiusInDragging = radiusNormal * 2;
        paint = new Paint();
        bgColor = Color.parseColor("#33FFFFFF");
        progressColor = Color.parseColor("#CCFFFFFF");
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Skips work until the view has a size and max is nonzero, and clamps percent to 0..1.
     * Example: w 200, h 40, radius 4, progress 30, max 100 gives a track from y 34 to 38, a fill
     * ending at x 60 and the thumb at (60, 36).
     */
    private void updateSize() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || max == 0) {
            return;
        }
        float percent = progress * 1f / max;
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }
        containerRect.set(0, h - radius / 2f - radius, w, h - radius / 2f);
        progressRect.set(0, h - radius / 2f - radius, w * percent, h - radius / 2f);

        indicatorX = progressRect.right;
        // Keeps the thumb center at least one radius from each end, so the circle is not clipped.
        if (indicatorX < radius) {
            indicatorX = radius;
        } else if (indicatorX > w - radius) {
            indicatorX = w - radius;
        }
        indicatorY = h - radius;
    }
    float indicatorX = 0;
    float indicatorY = 0;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(bgColor);
        canvas.drawRoundRect(containerRect, radius, radius, paint);

        paint.setColor(progressColor);
        canvas.drawRoundRect(progressRect, radius, radius, paint);

        canvas.drawCircle(indicatorX,indicatorY,radius,paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no max set, nothing responds. Otherwise the true returned below keeps the rest of
        // the gesture coming after DOWN.
        if (max <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move counts as a drag only when horizontal travel exceeds the slop while
                // vertical travel stays under it. The move that starts the drag only notifies the
                // listener and leaves progress unchanged.
                if (!dragging && Math.abs(x - downX) > touchSlop && Math.abs(y - downY) < touchSlop) {
                    setDragging(true);
                    if (listener != null) {
                        listener.onStartTrackingTouch(this);
                    }
                    break;
                }
                if (dragging) {
                    // Maps x linearly to progress: x 150 on a width of 200 with max 100 gives 75.
                    // Positions outside the view are clamped by setProgress.
                    int progress = (int) (x / getWidth() * max);
                    setProgress(progress, true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Stop is reported only if a drag began, but the radius is reset on every UP or
                // CANCEL.
                if (dragging && listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                setDragging(false);
                break;
            }
        }
        return true;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        this.radius = this.dragging ? radiusInDragging : radiusNormal;
        updateSize();
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Clamps to 0..max and notifies only on a real change, so moves that stay within one step send
     * no callbacks.
     */
    public void setProgress(int progress, boolean fromUser) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        if (this.progress != progress) {
            this.progress = progress;
            updateSize();
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this.progress, fromUser);
            }
        }
    }

    public void setSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(PSSeekBar seekBar);

        void onProgressChanged(int progress, boolean fromUser);

        void onStopTrackingTouch(PSSeekBar seekBar);
    }

    public PSSeekBar(Context context) {
        super(context);
        init();
    }

    public PSSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PSSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
