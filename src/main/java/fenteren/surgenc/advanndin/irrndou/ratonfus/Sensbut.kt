/*
 * Draws a pill-shaped view: a rounded background in startColor with a band in endColor, both
 * clipped to the same rounded outline. onSizeChanged rebuilds the bounds, band and clip path from
 * the new size. It then replaces the animator with an endless 2-second one, which slides a value
 * past both edges. Each update goes to a SlideRectUpdater that gets this view and the band width.
 * The animator is cancelled when the view leaves the window.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.text.ResourceIds
import app.ui2.SlideRectUpdater

class Sensbut : View {

    companion object {
        const val DEFAULT_STATE = 0
    }

    @JvmField
    var shimmerAnimator: ValueAnimator? = null
    @JvmField
    val clipPath = Path()
    @JvmField
    val boundsRect = RectF()
    @JvmField
    var shimmerWidth = 0f
    @JvmField
    val shimmerRect = RectF()
    @JvmField
    var cornerRadius = 0f
    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @JvmField
    val startColor: Int
    @JvmField
    val endColor: Int

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, DEFAULT_STATE) {
        // The two colors come from positions 0 and 1 of ResourceIds.attrIdsC, each with a color
        // resource as fallback. The array is recycled as soon as both are read.
        val a = context.obtainStyledAttributes(attrs, ResourceIds.attrIdsC)

        // 使用R文件中的定义颜色作为默认值
        startColor = a.getColor(0, ContextCompat.getColor(context, 2131034998))
        endColor = a.getColor(1, ContextCompat.getColor(context, 2131034229))

        a.recycle()
    }

    /**
     * save and restore bracket the clip, so it does not leak into later drawing on this canvas.
     * super.draw runs after the two bands, so anything it paints lands on top of them, still
     * inside the clip.
     */
    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clipPath)

        // 绘制背景与高光条
        paint.color = startColor
        canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, paint)

        paint.color = endColor
        canvas.drawRoundRect(shimmerRect, cornerRadius, cornerRadius, paint)

        super.draw(canvas)
        canvas.restore()
    }

    /**
     * The animator repeats without end, so it must be stopped here or it keeps running after the
     * view is gone.
     */
    override fun onDetachedFromWindow() {
        shimmerAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val wFloat = w.toFloat()
        val hFloat = h.toFloat()

        boundsRect.set(0f, 0f, wFloat, hFloat)
        // The band is 64.2% of the width. For w = 200, shimmerWidth is 128.4 and the band spans x
        // = -128.4 to 0, which is fully left of the clip and so invisible until moved.
        shimmerWidth = wFloat * 0.642f
        shimmerRect.set(-shimmerWidth, 0f, 0f, hFloat)

        // A radius of half the height makes the ends semicircles: h = 48 gives 24.
        cornerRadius = hFloat / 2f

        clipPath.reset()
        clipPath.addRoundRect(boundsRect, cornerRadius, cornerRadius, Path.Direction.CW)
        clipPath.close()

        // 重启动画
        shimmerAnimator?.cancel()

        // The range overshoots both edges by a fifth of the width. For width 200 and shimmerWidth
        // 128.4, it runs from -40 to 368.4.
        val startX = -width / 5f
        val endX = width.toFloat() + shimmerWidth + width / 5f
        // This equals shimmerWidth, because the band was just set to that width. It is the value
        // handed to SlideRectUpdater.
        val velocity = shimmerRect.width()

        // Each pass takes 2000 ms and restarts without end until the animator is cancelled by the
        // next size change or by detaching.
        shimmerAnimator = ValueAnimator.ofFloat(startX, endX).apply {
            duration = 2000L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(SlideRectUpdater(this@Sensbut, velocity))
            start()
        }
    }
}
