/*
 * On each animator frame, writes the seconds left of a countdown into a TextView. The TextView is
 * either a plain one or, for a Defetrack, the view that Defetrack.getAnimatedView returns, and the
 * constructor used sets type to pick which.
 */
package app.ui2

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import fenteren.surgenc.advanndin.irrndou.ratonfus.Defetrack

/**
 * 倒计时更新器。
 */
class CountdownUpdater: ValueAnimator.AnimatorUpdateListener {
    private val view: View
    private val value: Int
    private val animator: ValueAnimator
    private val type: Int // 0 = Defetrack, 1 = TextView
    
    // 构造函数用于Defetrack
    constructor(view: Defetrack, value: Int, animator: ValueAnimator) {
        this.type = 0
        this.view = view
        this.value = value
        this.animator = animator
    }
    
    // 构造函数用于TextView
    constructor(value: Int, animator: ValueAnimator, textView: TextView) {
        this.type = 1
        this.view = textView
        this.value = value
        this.animator = animator
    }
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // Defetrack类型
                val defetrack = view as Defetrack
                // the countdown text of the ad ring, as Defetrack's own update listener sets it
                (Defetrack.getAnimatedView(defetrack) as TextView).text = ((value * (1 - animator.animatedFraction)).toInt() + 1).toString()
            }
            // The fraction comes from the stored animator, not the one passed in. With value 10,
            // fraction 0 shows 11, 0.25 shows 8 (7.5 truncated to 7, plus 1) and 1 shows 1, so 0
            // never appears.
            1 -> {
                // TextView类型
                val remainingSeconds = (value * (1 - animator.animatedFraction)).toInt() + 1
                val txt = (view as TextView)
                txt.text = remainingSeconds.toString()
            }
        }
    }
}
