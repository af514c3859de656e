package storage

import android.view.View
import android.view.ViewGroup

/** Clears an ad slot whose ad is let go. */
object ViewRecycler {
    @JvmStatic
    fun recycle(view: ViewGroup) {
        view.removeAllViews()
        view.visibility = View.GONE
    }
}
