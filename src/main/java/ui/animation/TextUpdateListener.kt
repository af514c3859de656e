/*
 * Animator listener with two modes picked by the constructor. One forwards the integer animated
 * value and count to an AnimationTarget; the other writes a countdown into a TextView.
 */
package ui.animation

import android.animation.ValueAnimator
import android.widget.TextView
import fenteren.surgenc.advanndin.irrndou.ratonfus.Jostio

class TextUpdateListener : ValueAnimator.AnimatorUpdateListener {
    val kind: Int
    val count: Int
    val target: Any

    constructor(host: AnimationTarget, duration: Int) {
        kind = 0
        target = host
        count = duration
    }

    constructor(view: TextView, maxValue: Int) {
        kind = 1
        target = view
        count = maxValue
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animation.animatedValue as Int
                val duration = count
                (target as AnimationTarget).onValueUpdate(value, duration)
            }
            else -> {
                // the value is read but not used
                Jostio.INITIAL_INDEX
                // Counts down from count plus one to 1, because toInt truncates. With count 10,
                // fraction 0 shows 11, fraction 0.5 shows 6 and fraction 1 shows 1.
                val code = (1 + ((1 - animation.animatedFraction) * count).toInt()).toString()
                (target as TextView).text = code
            }
        }
    }
}
