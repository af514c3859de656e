/*
 * Turns a tap on an episode in a list into a page change on a selector fragment, and also serves
 * as a guarded task and as a log message supplier. Each role casts the untyped fragment and
 * payload fields to its own types, so the constructor arguments must match the role that will be
 * used. On a click it reads the episode from the payload list, logs an analytics event, and either
 * selects and dismisses or shows a toast. As a task it schedules a delivery one attempt past
 * position, and as a supplier it builds a message through the DNS parser.
 */
package app.episode.dialog

import android.view.View
import android.widget.Toast

import com.ss.mediakit.medialoader.AVMDLLog
import com.ss.mediakit.net.AVMDLDNSParser
import com.ss.mediakit.net.AVMDLDNSParserListener

import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter.OnItemClickListener
import analytics.Analytics
import app.core.AppUtils
import model.PageItem as EpisodeItem
import app.text.Strings as StringDecoder
import x0.PageSelectorFragment
import sync.GuardedTask
import transport.DeliveryContext

import java.util.ArrayList

class EpisodeSelector(
    @JvmField val position: Int,
    @JvmField val fragment: Any,
    @JvmField val payload: Any
) : GuardedTask, AVMDLLog.LogMessageSupplier, OnItemClickListener {
    override fun onItemClick(adapter: BaseItemAdapter, view: View, index: Int) {
        val f = fragment as PageSelectorFragment
        val item = (payload as ArrayList<*>)[index] as EpisodeItem
        // An item with its enabled flag set is ignored, with no event and no toast.
        if (item.enabled) return
        val hint = when (f.hint) {
            StringDecoder.decode(byteArrayOf()) -> StringDecoder.decode(byteArrayOf())
            StringDecoder.decode(byteArrayOf()), StringDecoder.decode(byteArrayOf()) -> StringDecoder.decode(byteArrayOf())
            else -> StringDecoder.decode(byteArrayOf())
        }
        val pageNum = item.number
        Analytics.logEvent(StringDecoder.decode(byteArrayOf()),
            StringDecoder.decode(byteArrayOf()) to f.subtitle,
            StringDecoder.decode(byteArrayOf()) to hint,
            StringDecoder.decode(byteArrayOf()) to pageNum.toString()
        )
        val listener = f.listener
        val total = f.totalCount
        // A page at or before position passes at once. For a later page, step walks forward to the
        // first number the listener reports as a step. For example, with position 3, total 10 and
        // containsStep true at 5, page 5 passes but page 6 gets the toast. If no step is found,
        // step ends at total plus one and any page up to total passes.
        if (pageNum in 1..total) {
            var step = position
            if (pageNum > step) {
                // Advance past the current episode to the first one the listener reports as a step
                do {
                    step++
                } while (step <= total && !listener.containsStep(step, total))
            }
            if (pageNum <= step) {
                f.gridAdapter.selectItem(index)
                f.onPageSelected(pageNum)
                f.dismiss()
                return
            }
        }
        // Reached for pages outside 1..total and for pages past the first step found.
        Toast.makeText(f.context, AppUtils.getFormattedString(2131820827), Toast.LENGTH_SHORT).show()
    }

    override fun execute(): Any? {
        // The attempt is position plus one, so position 0 schedules attempt 1.
        val attempt = position + 1
        (fragment as UploadCoordinator).scheduler.schedule(payload as DeliveryContext, attempt, false)
        return null
    }

    override fun get(): String {
        return AVMDLDNSParser.OOPOP(fragment as AVMDLDNSParserListener, payload as String, position)
    }
}
