/*
 * Wraps a FrameLayout so that every non-null touch event goes to a GestureDetector. The detector's
 * listener is a GestureListener built with this view and the value 1. The swipe callback, last
 * touch time, 500 ms timeout and enabled flag are kept in public fields.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import app.ui2.GestureListener

/**
 * 自定义滑动监听的 FrameLayout
 * 使用内置的 GestureDetector 来检测滑动（Swipe）事件
 */
open class Minglidiou @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, DEFAULT_FLAG) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    @JvmField
    val gestureDetector: GestureDetector

    @JvmField
    var lastTouchTime: Long = 0
    @JvmField
    var swipeListener: (() -> Unit)? = null
    @JvmField
    val swipeTimeoutMs = 500L
    @JvmField
    var swipeEnabled = true


    init {
        // 使用 GestureListener 来处理滑动手势
        gestureDetector = GestureDetector(context, GestureListener(this, 1))
    }

    /**
     * Declared final, so subclasses cannot reroute touches. A null event is reported as not
     * consumed, and the detector never sees it.
     */
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        val finalEvent = event ?: return false
        // 将所有触摸事件交给 GestureDetector 处理
        return gestureDetector.onTouchEvent(finalEvent)
    }

    /**
     * 设置滑动监听器
     */
    fun setOnSwipeListener(listener: () -> Unit) {
        // Only one callback is held, so setting a new one replaces the previous one.
        swipeListener = listener
    }
}
