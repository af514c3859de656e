/*
 * Draws a loading animation of two colored dots that slide past each other along the horizontal
 * center line, one pass for each 400 ms step. start() creates the shared Paint, resets the clock
 * and asks for a redraw. Each draw() computes its frame from the elapsed time and invalidates
 * again, so the animation drives itself until stop() clears running. draw() reads the size, radius
 * and travel values that onBoundsChange() derives from the bounds.
 */
package b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.core.AppUtils;

public final class DualDotDrawable extends Drawable implements Animatable {
    public final int colorA;
    public final int colorB;
    public final Context context;
    public float centerY;
    public float circleRadius;
    public final int intrinsicSize;
    /**
     * XOR mode makes the second dot clear the pixels where it overlaps the first inside the saved
     * layer.
     */
    public final PorterDuffXfermode xferMode;
    public boolean running = false;
    public float startX = 0.0f;
    public float travelX = 0.0f;
    /**
     * -1 means the next draw() takes its own time as time zero.
     */
    public long startTime = -1;
    public int size = -1;
    /**
     * Created by start(). Within this class only start() sets running, so draw() never reaches the
     * paint while it is null.
     */
    public Paint paint = null;

    public DualDotDrawable(Context context) {
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        this.xferMode = porterDuffXfermode;
        this.colorA = Color.parseColor("#FE2C55");
        this.colorB = Color.parseColor("#25F4EE");
        this.context = context;
        // Reported as both the intrinsic width and the intrinsic height.
        this.intrinsicSize = AppUtils.dpToPx(36);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        float f4;
        if (this.running) {
            // Milliseconds from the monotonic nanoTime clock.
            long nanoTime = System.nanoTime() / 1000000;
            if (this.startTime < 0) {
                this.startTime = nanoTime;
            }
            // Each 400 ms step moves the dots once; odd steps swap the colors.
            float f2 = (nanoTime - this.startTime) / 400.0f;
            int i4 = (int) f2;
            boolean z2 = (i4 & 1) == 1;
            float f3 = f2 - i4;
            // Ease-in-out of the step fraction.
            if (f3 < 0.5f) {
                f4 = f3 * 2.0f * f3;
            } else {
                // Equals 4t - 2t^2 - 1, mirroring the first branch. For example, t = 0.75 gives
                // 1.25 * 1.5 - 1 = 0.875, and t = 0.5 gives 0.5 from both branches.
                f4 = (2.0f - f3) * (f3 * 2.0f) - 1.0f;
            }
            float f8 = this.size;
            // An offscreen layer over the square keeps the XOR of the second dot limited to the
            // first dot, so it does not affect what lies under the drawable. restoreToCount
            // composites the layer back.
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, f8, f8, this.paint, 31);
            // f5 is a triangle of the eased value: 0 at both ends of a step and 1 in the middle.
            // For example, eased values 0.25 and 0.75 both give 0.5.
            float f5 = f4 * 2.0f;
            if (f4 >= 0.5f) {
                f5 = 2.0f - f5;
            }
            // The first dot moves right from startX to startX + travelX and grows to 1.25 times
            // the radius in the middle of the step.
            float f6 = (this.travelX * f4) + this.startX;
            float f7 = (f5 * 0.25f * this.circleRadius) + this.circleRadius;
            this.paint.setColor(z2 ? this.colorB : this.colorA);
            canvas.drawCircle(f6, this.centerY, f7, this.paint);
            // The second dot mirrors the first about the center, moving left and shrinking to
            // 0.625 times the radius in the middle of the step.
            float f9 = this.size - f6;
            float f10 = this.circleRadius - (f5 * 0.375f * this.circleRadius);
            this.paint.setColor(z2 ? this.colorA : this.colorB);
            this.paint.setXfermode(this.xferMode);
            canvas.drawCircle(f9, this.centerY, f10, this.paint);
            // Cleared so the next frame's first dot draws normally.
            this.paint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
            // Asking for another frame from inside draw() is what keeps the animation moving.
            Drawable.Callback callback = getCallback();
            if (callback != null) {
                callback.invalidateDrawable(this);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.intrinsicSize;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.intrinsicSize;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return -1;
    }

    @Override // android.graphics.drawable.Animatable
    public final boolean isRunning() {
        return this.running;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Uses the larger side, so the geometry is a square of that size measured from the canvas
        // origin.
        int max = Math.max(rect.width(), rect.height());
        this.size = max;
        this.centerY = max / 2.0f;
        // With max 100: radius = 50 * 0.32 = 16, startX = 16 + 16 = 32 and travelX = 100 - 64 =
        // 36, so the dots trade places between x 32 and x 68. The shift floors odd sizes, so 101
        // gives 50.
        this.circleRadius = (max >> 1) * 0.32f;
        this.startX = max * 0.16f + this.circleRadius;
        this.travelX = max - (this.startX * 2.0f);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        // The paint does not exist before the first start(), so alpha or a color filter set
        // earlier is not kept.
        Paint paint = this.paint;
        if (paint != null) {
            paint.setAlpha(i);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        Paint paint = this.paint;
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override // android.graphics.drawable.Animatable
    public final void start() {
        // Resetting the clock makes each start begin at step 0, with colorA on the left dot.
        this.startTime = -1L;
        if (this.paint == null) {
            Paint paint = new Paint();
            this.paint = paint;
            paint.setAntiAlias(true);
            this.paint.setDither(true);
            this.paint.setStyle(Paint.Style.FILL);
        }
        this.running = true;
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override // android.graphics.drawable.Animatable
    public final void stop() {
        // Later draws paint nothing and stop asking for redraws, which ends the loop.
        this.running = false;
    }
}
