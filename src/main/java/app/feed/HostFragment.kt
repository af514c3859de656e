package app.feed

import android.view.View
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.SingleSelectAdapter
import kotlin.jvm.internal.Ref

/** A tap on the first-run language list ([kind] 9): the row becomes the selection, then [next] runs. */
class HostFragment(
    private val adapter: SingleSelectAdapter,
    private val activity: Any,
    private val next: Ref.ObjectRef<out () -> Any?>,
    private val kind: Int
) : BaseItemAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        this.adapter.selectItem(position)
        next.element?.invoke()
    }
}
