/*
 * Sends a view click to one of a Subsematel's listeners, chosen by the action id fixed at
 * construction.
 */
package app.ui2

import android.app.Activity
import android.view.View
import fenteren.surgenc.advanndin.irrndou.ratonfus.Subsematel

/**
 * 点击事件调度器。
 */
class ClickDispatcher(private val target: Subsematel, private val actionId: Int) : View.OnClickListener {
    
    override fun onClick(v: View) {
        when (actionId) {
            // Only id 0 has a fallback: with no left listener set, a host Activity is finished,
            // and a non-Activity context makes the click do nothing.
            0 -> {
                // 左侧按钮点击
                target.onLeftClickListener?.invoke() ?: run {
                    // 如果没有设置点击监听器，默认关闭Activity
                    if (target.context is Activity) {
                        (target.context as Activity).finish()
                    }
                }
            }
            1 -> {
                target.onLeftClickListener?.invoke()
            }
            2 -> {
                // 右侧按钮点击
                target.onRightClickListener?.invoke()
            }
            3 -> {
                target.onRightClickListener?.invoke()
            }
            else -> {
                // Any id outside 0 to 3, such as 4 or -1, goes to the title listener.
                target.onTitleClickListener?.invoke()
            }
        }
    }
}
