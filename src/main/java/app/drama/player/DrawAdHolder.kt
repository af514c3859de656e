package app.drama.player

import ad.scene.HelpLayoutView
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import java.lang.ref.WeakReference

/** The draw-ad holder FrigcipatActivity gives its pager (the decompiled PPOPO_2: OOPP9 = host, POO9_3 = shown views). */
class DrawAdHolder(activity: FrigcipatActivity) {
    val host = WeakReference(activity)
    val shownViews = ArrayList<WeakReference<HelpLayoutView>>()
}
