/*
 * Callback whose type picks its job: type 0 applies an integer state to the pager's filter view,
 * and any other type appends the list from a successful Result to the pager adapter.
 */
package app.ixdatra

import app.ui.binding.PagerBinding
import app.data.Result
import app.data.ValueOutcome as Success
import app.text.Strings

class AdapterListAppender2(@JvmField val activity: PagerActivity, @JvmField val type: Int) :
    (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =

        when (type) {
            0 -> {
                // A null state leaves the filter unchanged.
                val state = p1 as Int?
                if (state != null) {
                    (activity.binding as PagerBinding).pageFilter.setState(state)
                }
                Unit
            }
            else -> {
                // Null and non-Success results are ignored.
                val result = p1 as Result?
                if (result is Success) {
                    val list = result.data as List<Any?>
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    list.size
                    val added = ArrayList<Any?>()
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    added.size

                    val adapter = activity.pagerAdapter
                    val items = adapter.items
                    // The size is read before addAll so the inserted range starts at the old end;
                    // for example, 10 items plus 4 new ones gives notifyItemRangeInserted(10, 4).
                    val start = items.size
                    // addAll returns false for an empty list, so no notification is sent.
                    if (items.addAll(list)) {
                        adapter.notifyItemRangeInserted(start, list.size)
                    }
                }
                Unit
            }
        }
}
