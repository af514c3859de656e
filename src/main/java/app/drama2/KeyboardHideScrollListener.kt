/*
 * Hides the soft keyboard when the user starts dragging the RecyclerView this listener is attached
 * to, and reacts to no other scroll state.
 */
package app.drama2

import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.text.Strings

/**
 * 监听RecyclerView滚动事件，隐藏键盘。
 */
class KeyboardHideScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        // SCROLL_STATE_DRAGGING when the user is using touch to move the list
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The as? cast yields null for any other service type, and the null chain then skips
            // hiding; flags of 0 request no extra hide options.
            val inputMethodManager =
                view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // 尝试隐藏键盘
            inputMethodManager?.takeIf { it.isAcceptingText }?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

}
