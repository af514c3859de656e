/*
 * Hint view that loops two 2000 ms animations on its top and bottom children and reports an upward
 * swipe. bind restarts both animations, runs on every size change and is undone when the view
 * detaches. Touches go to a GestureDetector that records the start Y on down and invokes the
 * setScrollOver callback at most once per gesture.
 */
package app.ui2

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import ad.scene.BaseConfigView
import app.text.Strings

/**
 * 滑动提示视图。
 */
class ScrollHintView(context: Context) :
                     BaseConfigView(context, null) {
    
    private var scrollOverCallback: (() -> Unit)? = null
    /**
     * Raw screen Y of the latest down event, which onScroll measures the swipe from.
     */
    private var touchOffset = 0f
    private var scrolledOver = false // the callback runs once a gesture
    private var animators = listOf<ObjectAnimator>()
    
    init {
        LayoutInflater.from(context).inflate(R.layout.YAAIP, this, true)
    }
    
    override fun bind() {
        // Cancelling the earlier pair first keeps repeated bind calls, for example from several
        // onSizeChanged passes, from stacking infinite animators on the same views.
        animators.forEach { it.cancel() }
        // 获取两个提示视图
        val topHint = findViewById<View>(R.id.OYP9)
        val bottomHint = findViewById<View>(R.id.STEULLUN)
        
        // 第一个提示视图的动画
        val topAnim = ObjectAnimator.ofFloat(topHint, Strings.decode(byteArrayOf()), 1f, 0f)
        topAnim.duration = 2000
        topAnim.repeatCount = ValueAnimator.INFINITE
        topAnim.start()
        
        // 第二个提示视图的动画
        val bottomAnim = ObjectAnimator.ofFloat(bottomHint, Strings.decode(byteArrayOf()), 0f, -250f)
        bottomAnim.duration = 2000
        bottomAnim.repeatCount = ValueAnimator.INFINITE
        bottomAnim.start()
        animators = listOf(topAnim, bottomAnim)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animators.forEach { it.cancel() }
    }
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bind()
    }
    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // onDown returns true, so the view claims the gesture and receives the later move events
        // that onScroll needs.
        return gestureDetector.onTouchEvent(event)
    }
    
    private val gestureDetector = GestureDetector(context, GestureListener())
    
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            touchOffset = e.rawY
            scrolledOver = false
            return true
        }
        
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // rawY grows downward, so a move from 800 to 690 gives -110 and fires, while exactly
            // -100 does not.
            if (!scrolledOver && e2.rawY - touchOffset < -100) {
                scrolledOver = true
                // 向上滑动超过100像素，触发回调
                scrollOverCallback?.invoke()
                return true
            }
            return false
        }
    }
    
    fun setScrollOver(callback: () -> Unit) {
        scrollOverCallback = callback
    }
}
