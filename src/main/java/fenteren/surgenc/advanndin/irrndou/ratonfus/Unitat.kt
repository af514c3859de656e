/*
 * Adjusts app-bar scrolling so that a new touch halts a running fling, after which small moves
 * against the last direction are rejected. Both constructors derive two thresholds from the touch
 * slop and call findScrollerField. That method walks the superclass chain by reflection and keeps
 * the first OverScroller field it finds. stopScroller sets flingStopped and aborts that scroller
 * if it is running. setTopAndBottomOffset compares each requested offset with lastOffset to track
 * scrollDirection, and uses the flag to filter moves. A touch ACTION_UP or ACTION_CANCEL, or the
 * end of a touch nested scroll, clears the flag.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import java.lang.reflect.Field
import kotlin.math.abs
import app.core.AppUtils as AppContextHolder

class Unitat : AppBarLayout.Behavior {

    /** 拖动阈值 */
    private val dragThreshold: Int
    /** 快速滑动阈值 */
    private val flingThreshold: Int
    /** 上一次位移 */
    private var lastOffset = Int.MIN_VALUE
    /** 当前滚动方向 1:上 -1:下 0:静止 */
    private var scrollDirection = 0
    /** 是否已停止惯性滑动 */
    private var flingStopped = false

    /**
     * This stays null when no OverScroller field is found or when reflection throws. stopScroller
     * then only sets the flag.
     */
    private var scrollerField: Field? = null

    /**
     * Integer division: a slop of 16 px gives dragThreshold 4 and flingThreshold 2, while a slop
     * of 7 gives 1 and 0.
     */
    constructor() : super() {
        val scaledTouchSlop = ViewConfiguration.get(AppContextHolder.get()).scaledTouchSlop
        dragThreshold = scaledTouchSlop / 4
        flingThreshold = scaledTouchSlop / 8
        findScrollerField()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val scaledTouchSlop = ViewConfiguration.get(AppContextHolder.get()).scaledTouchSlop
        dragThreshold = scaledTouchSlop / 4
        flingThreshold = scaledTouchSlop / 8
        findScrollerField()
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        abl: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Only touch-driven nested scrolls halt the scroller; non-touch starts leave it running.
        if (type == ViewCompat.TYPE_TOUCH) {
            stopScroller()
        }
        return super.onStartNestedScroll(parent, abl, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout,
        target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        // Only the end of a touch nested scroll re-arms movement in both directions.
        if (type == ViewCompat.TYPE_TOUCH) {
            this.flingStopped = false
        }
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                this.flingStopped = false
            }

            // A finger landing on the app bar itself halts the scroller, just as a touch nested
            // scroll start does.
            MotionEvent.ACTION_DOWN -> {
                stopScroller()
            }

            else -> {
            }
        }
        return super.onTouchEvent(parent, child, ev)
    }

    /**
     * 尝试查找滚动的成员变量 OverScroller
     */
    fun findScrollerField() {
        try {
            var clazz: Class<*>? = Unitat::class.java.superclass
            // The search stops before Object. The first matching field in the nearest class wins,
            // and getDeclaredFields returns fields in no guaranteed order.
            while (clazz != null && clazz != Any::class.java) {
                val fields = clazz.declaredFields
                val targetField = fields.firstOrNull { it.type == OverScroller::class.java }
                if (targetField != null) {
                    // The field is made accessible so that stopScroller can read it.
                    targetField.isAccessible = true
                    scrollerField = targetField
                    break
                }
                clazz = clazz.superclass
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun setTopAndBottomOffset(offset: Int): Boolean {
        // Int.MIN_VALUE marks that no offset has been recorded yet, so the first call seeds
        // lastOffset from the current offset.
        if (lastOffset == Int.MIN_VALUE) {
            lastOffset = topAndBottomOffset
        }

        // 回到顶部
        if (offset == 0) {
            scrollDirection = 0
            val moved = super.setTopAndBottomOffset(offset)
            if (moved) {
                val direction = offset - lastOffset

                val offsetDelta = abs(direction)
                if (offsetDelta > flingThreshold) {
                    scrollDirection = when {
                        direction > 0 -> -1
                        direction < 0 -> 1
                        else -> 0
                    }
                }
                lastOffset = offset
            }
            return moved
        }

        val direction = offset - lastOffset
        // A repeated offset is refused without calling super and without touching the recorded
        // state.
        if (direction == 0) {
            return false;
        }

        // 惯性已停止时，方向与记录的方向不一致且偏移量不足则不允许滑动
        if (flingStopped) {
            if (scrollDirection != 0) {
                val actualDirection = if (direction > 0) {
                    -1
                } else if (direction < 0) {
                    1
                } else 0

                // 方向不一致，且偏移量不够
                if (actualDirection != scrollDirection && abs(direction) < dragThreshold) {
                    return false
                }
            }
        }

        val moved = super.setTopAndBottomOffset(offset)
        if (moved) {
            val direction = offset - lastOffset
            // Deltas at or below flingThreshold keep the previous direction, but lastOffset still
            // advances to the accepted offset.
            if (abs(direction) > flingThreshold) {
                scrollDirection = when {
                    direction > 0 -> -1
                    direction < 0 -> 1
                    else -> 0
                }
            }
            lastOffset = offset
        }
        return moved
    }

    /**
     * The flag is set before the lookup, so it takes effect even when no scroller is found or
     * reading the field fails.
     */
    fun stopScroller() {
        flingStopped = true
        try {
            // 获取 OverScroller 并停止惯性滚动
            val scroller = scrollerField?.get(this) as? OverScroller ?: return
            // Only a scroller that is still running is aborted; one that has finished is left
            // alone.
            if (!scroller.isFinished) {
                scroller.abortAnimation()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
