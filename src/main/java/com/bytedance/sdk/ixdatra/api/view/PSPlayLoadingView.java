/*
 * Shows a two-dot loading animation as the view's background. The view starts the drawable when
 * made visible and stops it when hidden or detached. While running, the drawable requests its own
 * next frame through its Callback. onBoundsChange sizes the dots from the longer side, and draw
 * derives position, size and color from elapsed time, so no timer is needed.
 */
package com.bytedance.sdk.ixdatra.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.shortplay.internal.UIUtils;

public class PSPlayLoadingView extends View {
    private LoadingDrawable loadingDrawable;

    public PSPlayLoadingView(Context context) {
        super(context);
        init();
    }

    public PSPlayLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PSPlayLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Because the drawable is the background, the view's bounds become its bounds, which triggers
     * setProgressBarInfo.
     */
    private void init() {
        this.loadingDrawable = new LoadingDrawable(getContext());
        setBackground(loadingDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingDrawable.stop();
    }

    /**
     * Only VISIBLE starts the animation; INVISIBLE and GONE both stop it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            loadingDrawable.start();
        } else {
            loadingDrawable.stop();
        }
    }

    /**
     * In each 400 ms cycle one dot moves left to right while a mirrored dot moves right to left.
     * Their colors swap every other cycle.
     */
    public static class LoadingDrawable extends Drawable implements Animatable {
        /**
         * 第一个点半径的最大放大比例
         */
        private final float mMaxScale = 0.25f;
        /**
         * 第二个点半径的最大缩小比例
         */
        private final float mMinScale = 0.375f;
        /**
         * 点的水平起始偏移和边长的占比
         */
        private final float mBaseHorizon = 0.16f;
        /**
         * 点的半径和半边长的占比
         */
        private final float mBaseP = 0.32f;
        /**
         * 一次运动的周期时间ms
         */
        private final float mDuration = 400f;
        private final long mDelay = 17L;
        private final PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

        /**
         * 36 dp in pixels, reported as both intrinsic width and height.
         */
        private final int defaultSize;

        private final int mColor1;
        private final int mColor2;
        /**
         * 0 表示从mColor1-->mColor2 ;
         * 1表示mColor2-->mColor1
         */
        private int cycleBias = 0;
        /**
         * A negative value means the first draw after start sets the time origin.
         */
        private long mAnimateStartTime = -1;
        private Paint mPaint;
        private float mBaseR, mBaseX, mSideCenter, mDistance;
        private float progress;

        private boolean mAnimating;

        private int mSide = -1;
        private final Context context;

        public LoadingDrawable(Context context) {
            this.mColor1 = Color.parseColor("#FE2C55");
            this.mColor2 = Color.parseColor("#25F4EE");
            this.context = context;
            defaultSize = UIUtils.dp2Px(context, 36);
        }

        /**
         * Resetting the start time makes every start begin again from phase 0. The paint is
         * created once and then reused.
         */
        private void checkData() {
            mAnimateStartTime = -1L;
            if (mPaint == null) {
                mPaint = createPaint();
            }
        }

        private Paint createPaint() {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setDither(true);
            p.setStyle(Paint.Style.FILL);
            return p;
        }

        /**
         * Eases in and out over one cycle: 2p² below one half, and -1 + 4p - 2p² from one half on.
         * Inputs 0.25, 0.5, 0.75 and 1 give 0.125, 0.5, 0.875 and 1.
         */
        private float getRealProgress(float currentProgress) {
            float realProgress;
            if (currentProgress < 0.5) {
                realProgress = 2 * currentProgress * currentProgress;
            } else {
                realProgress = -1 + (2 - currentProgress) * (2 * currentProgress);
            }
            return realProgress;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (isRunning()) {
                // Milliseconds from System.nanoTime, which is monotonic.
                long currentTime = System.nanoTime() / 1000000;
                if (mAnimateStartTime < 0) {
                    mAnimateStartTime = currentTime;
                }
                // For example, 1000 ms after start gives 2.5. The whole part 2 is even, so colors
                // are not swapped, and the fraction 0.5 drives this frame.
                progress = (currentTime - mAnimateStartTime) / mDuration;
                int cycleCount = (int) progress + cycleBias;
                boolean needSwapColor = (cycleCount & 1) == 1;
                int curProgress = (int) progress;
                progress = progress - curProgress;
                float realProgress = getRealProgress(progress);
                // Drawing into a separate layer confines the second dot's XOR to the two dots, so
                // their overlap is cleared rather than combined with what lies behind the view.
                int saveCount = canvas.saveLayer(0, 0, mSide, mSide, mPaint, Canvas.ALL_SAVE_FLAG);
                float cx1 = mBaseX + mDistance * realProgress;
                // animValue rises from 0 to 1 over the first half of the eased path and falls back
                // to 0, so the sizes change most when the dots meet. With side 100 and
                // realProgress 0.5, both centers are at 50, r1 is 20 and r2 is 10.
                float animValue = realProgress < 0.5 ? 2 * realProgress : 2 - 2 * realProgress;
                float r1 = mBaseR + mBaseR * animValue * (mMaxScale);
                mPaint.setColor(needSwapColor ? mColor2 : mColor1);
                canvas.drawCircle(cx1, mSideCenter, r1, mPaint);
                // The second dot mirrors the first around the center.
                float cx2 = mSide - cx1;
                float r2 = mBaseR - mBaseR * mMinScale * animValue;
                mPaint.setColor(needSwapColor ? mColor1 : mColor2);
                mPaint.setXfermode(mode);
                canvas.drawCircle(cx2, mSideCenter, r2, mPaint);
                mPaint.setXfermode(null);
                canvas.restoreToCount(saveCount);
                // Requesting a redraw from inside draw keeps frames coming until stop clears
                // mAnimating.
                Callback callback = getCallback();
                if (callback != null) {
                    callback.invalidateDrawable(this);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and color filter calls are dropped until start has created the paint.
            if (mPaint != null) {
                mPaint.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (mPaint != null) {
                mPaint.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public boolean isRunning() {
            return mAnimating;
        }

        @Override
        public void onBoundsChange(@NonNull Rect bounds) {
            super.onBoundsChange(bounds);
            // Uses the longer side, so non-square bounds get dots sized for the larger dimension.
            int side = Math.max(bounds.width(), bounds.height());
            setProgressBarInfo(side);
        }

        @Override
        public int getIntrinsicHeight() {
            return defaultSize;
        }

        @Override
        public int getIntrinsicWidth() {
            return defaultSize;
        }

        /**
         * 设置进度条的基础关键信息
         *
         * @param side 进度条外边界的边长
         */
        public void setProgressBarInfo(int side) {
            // For side 100: the radius is 16, the first center starts at 32 and travels 36 to end
            // at 68, which mirrors its start.
            mSide = side;
            int side2 = side >> 1;
            mSideCenter = side / 2f;
            //两个点的半径
            mBaseR = side2 * mBaseP;
            mBaseX = side * mBaseHorizon + mBaseR;
            mDistance = (side - 2 * mBaseX);
        }

        @Override
        public void start() {
            checkData();
            // After checkData, setting the flag and invalidating triggers the first frame.
            mAnimating = true;
            Callback callback = getCallback();
            if (callback != null) {
                callback.invalidateDrawable(this);
            }
        }

        @Override
        public void stop() {
            // Only clears the flag and progress. The next draw paints nothing and requests no
            // further frame.
            mAnimating = false;
            progress = 0f;
        }
    }
}
