/*
 * Applies a delivered payload to the ad provider's adapters. With kind 0 the payload is a page
 * result: errors are reported, and list pages fill or extend the image adapter and post a
 * pagination event. Any other kind replaces the video adapter's items with the payload list. A
 * null payload is ignored in both branches.
 */
package app.list

import app.data.ErrorOutcome as ErrorResult
import app.data.ListResult
import app.data.Outcome as PageResult
import PPPP9.ErrorEvent
import events.PaginationEvent

class ResultHandler(
    private val adProvider: AdProvider,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                val result = payload as PageResult? ?: return

                when (result) {
                    is ErrorResult -> {
                        // An error event is posted only when the image list already has items, so
                        // a failure on an empty list posts nothing.
                        if (adProvider.imageAdapter.items.isNotEmpty()) {
                            adProvider.eventBus().post(ErrorEvent(Throwable(result.error?.message)))
                        }
                    }
                    is ListResult -> {
                        val value = result.value as List<*>
                        if (value.isNotEmpty()) {
                            // With more than one entry already shown, new items are added to the list.
                            if (adProvider.imageAdapter.itemCount > 1) {
                                adProvider.imageAdapter.appendItems(value)
                            } else {
                                adProvider.imageAdapter.accept(value)
                            }
                        } else if (adProvider.imageAdapter.itemCount > 1) {
                            adProvider.imageAdapter.setEmpty(true)
                        }
                        // The posted flag is the inverse of hasMore: hasMore false posts
                        // PaginationEvent(true).
                        if (result.hasMore) {
                            adProvider.eventBus().post(PaginationEvent(false))
                        } else {
                            adProvider.eventBus().post(PaginationEvent(true))
                        }
                        adProvider.updateState()
                    }
                    else -> {}
                }
            }
            else -> {
                val value = payload as List<*>? ?: return
                adProvider.videoAdapter.setItems(value)
            }
        }
    }
}
