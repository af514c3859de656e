/*
 * Creates a range-list cell and binds it once, in the constructor, into a ShapeableCardBinding
 * that holds the root, the text view and the separator. If the layout lacks any required child,
 * constructing the holder throws.
 */
package x0

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.text.Strings
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper
import app.ui.binding.ShapeableCardBinding

class PageNumberViewHolder(group: ViewGroup) :
    RecyclerView.ViewHolder(
        CommonHelper.inflate(group, 2131427597, group, false)
    ) {
    val binding: ShapeableCardBinding = bind(itemView)

    private fun bind(view: View): ShapeableCardBinding {
        // id always holds the child being looked up, so the exception names the first one missing;
        // the two LinearLayout children are checked but not kept.
        var id = 2131230976
        val textView = ViewBindings.findChildViewById(view, 2131230976) as AppCompatTextView?
        if (textView != null) {
            id = 2131231174
            if (ViewBindings.findChildViewById(view, 2131231174) as LinearLayout? != null) {
                id = 2131231181
                val separator = ViewBindings.findChildViewById(view, 2131231181) as View?
                if (separator != null) {
                    id = 2131231311
                    if (ViewBindings.findChildViewById(view, 2131231311) as LinearLayout? != null) {
                        return ShapeableCardBinding(view as LinearLayout, textView, separator, 3)
                    }
                }
            }
        }
        // 缺少必需的子视图时抛出, 附带资源名
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }

}
