package app.ui2

import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import fenteren.surgenc.advanndin.irrndou.ratonfus.Minglidiou

/** Gesture listener of Minglidiou: a fling calls the swipe listener, at most once per swipeTimeoutMs. */
class GestureListener(private val host: Minglidiou, private val kind: Int) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val now = SystemClock.uptimeMillis()
        if (!host.swipeEnabled || now - host.lastTouchTime < host.swipeTimeoutMs) return false
        host.lastTouchTime = now
        host.swipeListener?.invoke()
        return true
    }
}
