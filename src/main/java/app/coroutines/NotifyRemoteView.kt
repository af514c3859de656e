/*
 * Groups the folded, heads-up and expanded RemoteViews of one notification, with equality and
 * hashing written out over all three views.
 */
package app.coroutines

import android.widget.RemoteViews

data class NotifyRemoteView(
    val foldView: RemoteViews,
    val headView: RemoteViews,
    val expandView: RemoteViews
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotifyRemoteView) return false
        if (foldView != other.foldView) return false
        if (headView != other.headView) return false
        if (expandView != other.expandView) return false
        return true
    }

    override fun hashCode(): Int {
        var r0 = foldView.hashCode() * 31
        // Computes ((fold*31)+head)*31+expand with Int wrap-around; for example, view hashes 1, 2
        // and 3 give (31+2)*31+3 = 1026.
        return (r0 + headView.hashCode()) * 31 + expandView.hashCode()
    }
}
