package views

import android.view.View
import android.view.ViewGroup
import app.core.AppUtils

/** View helpers of the JOWO player page (DramaDetailFragment). */
object ViewUtils {
    @JvmStatic
    fun show2(view: View) = AppUtils.show(view)

    /** Every view under [root] (itself included) that is a [clazz], depth first. */
    @JvmStatic
    fun <T : View> findViews(root: View, clazz: Class<T>): List<T> {
        val result = ArrayList<T>()
        if (clazz.isInstance(root)) result.add(clazz.cast(root)!!)
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) result.addAll(findViews(root.getChildAt(i), clazz))
        }
        return result
    }
}
