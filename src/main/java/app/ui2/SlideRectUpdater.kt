/*
 * Moves a Sensbut's shimmerRect on each frame, setting the right edge to the animated value and
 * the left edge to value minus width (300 and 80 give 220 to 300), then invalidates the view.
 */
package app.ui2

import android.animation.ValueAnimator
import fenteren.surgenc.advanndin.irrndou.ratonfus.Sensbut

/**
 * 滑动矩形更新器。
 */
class SlideRectUpdater(private val view: Sensbut, private val width: Float) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = (animation.animatedValue as Float)
        view.shimmerRect.left = value - width
        view.shimmerRect.right = value
        view.invalidate() // 触发重绘
    }
}
