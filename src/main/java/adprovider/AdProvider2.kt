package adprovider

import android.view.View
import android.view.ViewGroup

/** Puts a state view (loading, empty, error) into the container that shows it. */
object AdProvider2 {
    /** Moves [view] into [container], filling it; unless [showInstantly] the view fades in. */
    @JvmStatic
    fun attach(view: View, container: ViewGroup, showInstantly: Boolean) {
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (!showInstantly) {
            view.alpha = 0f
            view.animate().alpha(1f).start()
        }
    }
}
