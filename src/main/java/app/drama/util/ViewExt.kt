package app.drama.util

import android.view.View
import android.view.ViewGroup
import views.ViewUtils

// View helpers of the JOWO pager's page holder (app.drama.ui.DramaViewHolder)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

fun <T : View> View.childrenOfType(clazz: Class<T>): List<T> = ViewUtils.findViews(this, clazz)
