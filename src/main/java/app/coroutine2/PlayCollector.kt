/*
 * A flow collector whose emit behaviour is fixed by the constructor that built it. In mode 0 it
 * takes a list of items, adds the list's size to a shared counter, and fills a shared result list
 * with up to six converted items whose ids are not excluded; it then sends that list downstream,
 * or throws if fewer than six were gathered. In mode 1 it takes a sync event, moves the excluded
 * count into the counter and clears the excluded list. It then either resets a page number and
 * emits true when the feed queue is empty, or waits two seconds and throws. The holder and buffer
 * fields change type with the mode, so each branch casts them back to what its constructor stored.
 */
package app.coroutine2

import app.analytics2.FeedQueue
import app.event.SyncEvent
import app.text.Strings
import codec.PropertyKeys
import com.bumptech.glide.PPOPP_2
import com.bytedance.sdk.ixdatra.api.IxdaTra
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref

/**
 * 按模式分发的数据收集器。
 */
internal class PlayCollector : FlowCollector<Any?> {

    /**
     * Set only by the constructors: 0 for the list-collecting form and 1 for the event form; emit
     * branches on it.
     */
    private val mode: Int
    private val downstream: FlowCollector<Any?>
    /**
     * Counter shared with the caller through a Ref; both modes add to it, so its total persists
     * across emits.
     */
    private val totalCount: Ref.IntRef
    private val holder: Any
    /**
     * Holds an ArrayList of results in mode 0 and an IntRef page number in mode 1.
     */
    private val buffer: Serializable
    private val excludedIds: MutableList<Any?>

    constructor(
        downstream: FlowCollector<Any?>,
        totalCount: Ref.IntRef,
        owner: PageSyncViewModel,
        list: ArrayList<Any?>,
        excludedIds: MutableList<Any?>,
    ) : super() {
        mode = 0
        this.downstream = downstream
        this.totalCount = totalCount
        holder = owner
        buffer = list
        this.excludedIds = excludedIds
    }

    constructor(
        downstream: FlowCollector<Any?>,
        totalCount: Ref.IntRef,
        excludedIds: MutableList<Any?>,
        holder: Ref.ObjectRef<*>,
        buffer: Ref.IntRef,
    ) : super() {
        mode = 1
        this.downstream = downstream
        this.totalCount = totalCount
        this.holder = holder
        this.buffer = buffer
        this.excludedIds = excludedIds
    }

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            // A null value counts as zero items and adds nothing, so it ends in the exception
            // below unless the shared list already holds six entries.
            val items = value as List<*>?
            totalCount.element += items?.size ?: 0
            val owner = holder as PageSyncViewModel
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            owner.retryCount
            Strings.decode(byteArrayOf())
            items?.size
            Strings.decode(byteArrayOf())
            val result = buffer as ArrayList<Any?>

            // 收集未被排除的条目，最多 6 个
            items?.forEach {
                val play = it as IxdaTra
                // The cap counts entries already in the shared list. For example, with 2 entries
                // present and 8 items arriving, 1 of them excluded, the first 4 eligible items are
                // added and the rest are skipped.
                if (!excludedIds.contains(play.id) && result.size < 6) {
                    result.add(PPOPP_2.OOPPO(play))
                }
            }

            // A short result aborts the flow with an exception rather than emitting a partial
            // list.
            if (result.size < 6) {
                throw Exception(Strings.decode(byteArrayOf()))
            }

            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            items?.size
            Strings.decode(byteArrayOf())
            result.size
            downstream.emit(result)
        } else {
            val event = value as SyncEvent
            // Any event that is not the default key fails at once, before the counter or the
            // excluded list is touched.
            if (!event.isDefaultKey()) {
                throw Exception(PropertyKeys.resolve(Strings.decode(byteArrayOf())))
            }
            // The size must be added before the clear, or the counter would gain zero.
            totalCount.element += excludedIds.size
            excludedIds.clear()

            // 队列为空时重置页码并向下游发射 true；否则等待 2 秒后抛出异常
            val queue = FeedQueue.queue.value as ConcurrentLinkedQueue<*>
            if (queue.isEmpty()) {
                val pageNumber = buffer as Ref.IntRef
                // An empty queue restarts paging from zero before signalling success downstream.
                pageNumber.element = 0
                downstream.emit(true)
                return
            }

            Strings.decode(byteArrayOf())
            Objects.toString((holder as Ref.ObjectRef<*>).element)
            // The delay makes every failing pass here take at least two seconds before it throws.
            delay(2000)
            throw Exception(PropertyKeys.resolve(Strings.decode(byteArrayOf())))
        }
    }

}
