package app.views

import ad.scene.BaseConfigView
import android.view.View
import android.view.ViewGroup

/** The [BaseConfigView]s in a view tree, depth first. */
fun findChildViews(view: View): List<BaseConfigView> {
    val result = arrayListOf<BaseConfigView>()
    if (view is BaseConfigView) result.add(view)
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) result.addAll(findChildViews(view.getChildAt(i)))
    }
    return result
}
