package playdetail

import android.app.Activity
import android.app.Dialog
import com.bytedance.sdk.ixdatra.api.IxdaTra

/** Dialog offering other dramas when the player screen is left; cancelling it keeps playing. */
class ExitRecommendDialog(val items: List<IxdaTra>, activity: Activity) : Dialog(activity) {
    private var onExit: (() -> Unit)? = null
    private var onItemClick: ((IxdaTra) -> Unit)? = null

    fun setOnExitListener(listener: () -> Unit) {
        onExit = listener
    }

    fun setOnStayListener(listener: () -> Unit) {
        setOnCancelListener { listener() }
    }

    fun setOnItemClickListener(listener: (IxdaTra) -> Unit) {
        onItemClick = listener
    }
}
