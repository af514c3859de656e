/*
 * A RecyclerView that settles drag conflicts with an enclosing ViewPager2 and scrolls along the
 * same axis as the pager. dispatchTouchEvent lets normal dispatch run first, then only adjusts
 * whether ancestors may intercept. On down it records the start point and blocks interception. On
 * move, past the slop, it either claims the gesture for the list, which sets isDragHandled, or
 * releases it to the parent. The value from super is always returned unchanged.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.text.Strings
import kotlin.math.abs
import kotlin.math.sign

/**
 * 简单的触摸事件分发RecyclerView，解决与ViewPager2的嵌套滑动冲突问题。
 * 会打印触摸事件
 */
class Abshibi @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): RecyclerView(context, attrs, 0){

    private var initialX = 0f
    private var initialY = 0f
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * True once this list has claimed the current gesture. It is reset on each down, and while it
     * is true a cross-axis move no longer releases the parent.
     */
    private var isDragHandled = false

    /**
     * Walks up the parent chain and returns the nearest ViewPager2 ancestor, or null when there is
     * none.
     */
    private fun getParentViewPager(): ViewPager2? {
        var currentParent: View? = parent as? View
        while (currentParent != null && currentParent !is ViewPager2) {
            currentParent = currentParent.parent as? View
        }
        return currentParent as? ViewPager2
    }

    fun canScrollInDirection(direction: Float, orientation: Int): Boolean {
        // The sign is negated because a finger moving by +30 px reveals earlier content: 30f gives
        // sign 1, so canScroll…(-1) is asked, which checks toward the start.
        val intDirection = -direction.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> canScrollHorizontally(intDirection)
            ViewPager2.ORIENTATION_VERTICAL -> canScrollVertically(intDirection)
            else -> throw IllegalArgumentException()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = super.dispatchTouchEvent(ev)
        val viewPager = getParentViewPager() ?: return result

        val orientation = viewPager.orientation
        println(Strings.decode(byteArrayOf()) + ev.action)

        // A list that cannot scroll either way along the pager's axis never competes with the
        // pager, so the intercept flag is left untouched.
        if (!canScrollInDirection(-1f, orientation) && !canScrollInDirection(1f, orientation)) {
            return result
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = ev.x
                initialY = ev.y
                isDragHandled = false
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - initialX
                val dy = ev.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's axis is halved, so cross-axis movement counts double.
                // In a horizontal pager, dx 40 and dy 30 become 20 and 30.
                val scaleX = if (isVpHorizontal) 0.5f else 1f
                val scaleY = if (isVpHorizontal) 1f else 0.5f
                val touchSlopScaledX = abs(dx) * scaleX
                val touchSlopScaledY = abs(dy) * scaleY

                // Don't handle if we haven't moved past touch slop
                if (touchSlopScaledX <= touchSlop && touchSlopScaledY <= touchSlop) {
                    return result
                }

                // Check if we're dragging in the wrong direction for the current orientation
                val isDraggingWrongDirection = isVpHorizontal == (touchSlopScaledY > touchSlopScaledX)
                if (isDraggingWrongDirection) {
                    // Let the parent handle it unless the drag is already ours
                    if (!isDragHandled) {
                        // The parent is released only if the gesture has not already been claimed.
                        // A claimed drag stays with the list even if it later veers across the
                        // axis.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    return result
                }

                // Check if we can scroll in this direction
                val deltaRelevantToOrientation = if (isVpHorizontal) dx else dy
                val canScrollCurrentDirection = canScrollInDirection(
                    deltaRelevantToOrientation,
                    orientation
                )

                // Handle gesture involvement
                if (!isDragHandled && canScrollCurrentDirection) {
                    // We can scroll the RecyclerView in this direction
                    isDragHandled = true
                    // Prevent parent from intercepting
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (!isDragHandled) {
                    // We can't scroll in this direction, allow parent to handle
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        return result
    }


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(e)
    }
}
