package app.core

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/** The hub's view and string helpers in the extension form the views call them in. */

fun View.show() = AppUtils.show(this)

fun View.gone() = AppUtils.hide(this)

fun View.hide() = AppUtils.hide(this)

fun View.updateUi(show: Boolean) = if (show) show() else hide()

fun getFormattedString(resId: Int, vararg args: Any?): String = AppUtils.getFormattedString(resId, *args)

fun getColorRes(resId: Int): Int = AppUtils.getColor(resId)

/** Spins the view (a loading icon) around its centre until stopRotation. */
fun View.startRotation() {
    if (animation != null) return
    startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 1000L
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    })
}

fun View.stopRotation() = clearAnimation()

fun View.setClickListener(action: (View) -> Unit) = setOnClickListener { action(it) }

/** Runs the click action, skipping clicks that come within 500 ms of the last one run. */
fun View.setDebouncedClick(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - last >= 500L) {
            last = now
            action(it)
        }
    }
}

fun onSingleClick(view: View, action: (View) -> Unit) = view.setDebouncedClick(action)
