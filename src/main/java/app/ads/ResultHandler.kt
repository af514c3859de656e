/*
 * One object serves three roles, and kind decides how source and target are cast. It handles list
 * item clicks, paid ad events and SDK page results. For clicks, kind 1 opens a player for the
 * tapped drama, kind 3 toggles a selection and fires a one-shot callback, and any other kind
 * selects a page range and scrolls a grid to it. Paid events go to the source. Each page result is
 * sent on the target scope as a DramaPage or an error, and the scope is then closed. A kind that
 * does not match the object types fails its cast.
 */
package app.ads

import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter
import fenteren.surgenc.advanndin.invipunc.BaseItemAdapter.OnItemClickListener
import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.core.AppUtils
import app.coroutine2.CoroutineState
import app.coroutine2.DramaFragment
import app.coroutine2.ItemAdapterDelegate
import app.data.ErrorOutcome as ApiError
import app.data.DramaItem
import app.data.DramaPage
import app.data.ErrorOutcome as ErrorResult
import app.eltario.IxdaTraAdapter
import app.text.Strings
import app.ui.binding.TwoListBinding
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import drama.task.TaskSpec
import j.drama.play.jowosdk.entity.PageResult
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref
import x0.PageRangeAdapter
import x0.PageSelectorFragment

class ResultHandler(private val kind: Int, val source: Any, val target: Any) : OnPaidEventListener, OnItemClickListener, Callback {

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(adapter: BaseItemAdapter, view: View, position: Int) {
        when (kind) {
            1 -> {
                (source as ItemAdapterDelegate).items
                    .getOrNull(position)
                    ?.also {
                        AppUtils.logDramaItem(Strings.decode(byteArrayOf()), it)
                        // A position out of range yields null from getOrNull, so nothing is logged
                        // or opened.
                        RudeendActivity.launcher.open((target as DramaFragment).requireActivity(), it.sourceId, it.episodeIndex, it.seasonIndex)
                    }
            }

            3 -> {
                (source as IxdaTraAdapter).items
                    .getOrNull(position)
                    ?.also {
                        // Only the tapped row is redrawn after its flag flips.
                        it.isSelected = !it.isSelected
                        source.notifyItemChanged(position)
                    }

                (target as Ref.ObjectRef<(() -> Unit)?>).element?.invoke()
                // Clearing the reference makes the callback fire at most once. Later clicks still
                // toggle rows but find null here.
                target.element = null
            }

            else -> {
                (source as PageRangeAdapter).selectPosition(position)

                // selectPosition has already run when a missing range returns early. Otherwise the
                // range's first index goes to the top of the grid, so a range of 20..39 scrolls
                // item 20 to offset 0.
                val range =
                    source.items.getOrNull(position)
                        ?: return

                ((target as PageSelectorFragment).getBinding() as TwoListBinding)
                    .recyclerView
                    .layoutManager.let { it as? GridLayoutManager }
                    ?.scrollToPositionWithOffset(range.first, 0)
            }
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        (source as AdController).onAdPaid(target as TaskSpec, adValue)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun result(result: Result) {
        val state = source as CoroutineState
        val scope = target as ProducerScope<Any>

        // A code of 0 with an empty list does not count as success and falls through to the
        // branches below.
        if (result.code == 0 && !(result.data as PageResult).list.isEmpty()) {
            // hasNext sets active, so the page is sent with !active as its second argument. For
            // example, hasNext false sends DramaPage(items, true).
            state.active = (result.data as PageResult).isHasNext

            // Diagnostic text; built but not otherwise used
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            (result.data as PageResult).list.size
            Strings.decode(byteArrayOf())

            // The page advances only after a non-empty success, so an empty or failed response
            // leaves the page number unchanged.
            state.page++

            ((result.data as PageResult).list as List<DramaInfo>).map(::DramaItem)
                .let { scope.trySend(DramaPage(it, !state.active)) }

            // Closing before the early return ends the channel after the single page.
            scope.close()

            return
        }

        // If active was still true, an empty page with false is sent. Otherwise the code and
        // message are wrapped as an error with type 1.
        if (state.active) {
            // Diagnostic text; built but not otherwise used
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())

            scope.trySend(DramaPage(emptyList(), false))
        } else {
            // Diagnostic text; built but not otherwise used
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            result.message

            scope.trySend(ErrorResult(ApiError(result.code, result.message, 1)))
        }

        // Either branch sends exactly one item before this close.
        scope.close()
    }
}
