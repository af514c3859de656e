package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** An animator listener that runs the action when the countdown animation ends. */
fun doAfterCountdown(action: () -> Unit): Animator.AnimatorListener = object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) = action()
}
