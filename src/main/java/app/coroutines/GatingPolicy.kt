package app.coroutines

import app.notify.NotificationHelper2
import java.util.Calendar
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.flow.MutableStateFlow
import storage.Prefs

/**
 * Gates and posts the notification templates published for a layout level (CourageKey.publishEvents): a template
 * passes while its own time window allows it (isEnabled), once its interval (getLayoutRes, in seconds) has passed
 * since its last post, and while the day's posts are under the daily limit. The first passing template that finds
 * its drama (initialize) is built and posted.
 */
class GatingPolicy(private val dailyLimit: Int) {

    /** The batches published so far, newest last. */
    val batchQueue = MutableStateFlow(ConcurrentLinkedQueue<ItemBatch>())

    suspend fun filterAllowed(layout: LayoutType, items: List<*>): List<WidgetBuilder> {
        if (isSuppressed(this, layout)) return emptyList()
        val now = System.currentTimeMillis()
        return items.filterIsInstance<WidgetBuilder>().filter {
            now - Prefs.getLong("notify_last_${it.config.baseId}") >= it.getLayoutRes() * 1000L && it.isEnabled()
        }
    }

    suspend fun dispatch(layout: LayoutType, items: List<*>) {
        batchQueue.value.add(ItemBatch(layout, items))
        if (!NotificationHelper2.areNotificationsEnabled()) return // nothing can be posted, so nothing counts
        for (builder in filterAllowed(layout, items)) {
            if (!builder.initialize()) continue
            builder.onBind(layout)
            NotificationHelper2.postNotification(layout, builder)
            record(builder.config)
            return
        }
    }

    private fun record(config: NotificationConfig) {
        val today = today()
        val count = if (Prefs.getString("notify_day") == today) Prefs.getInt("notify_count") else 0
        Prefs.saveLong("notify_last_${config.baseId}", System.currentTimeMillis())
        Prefs.saveString("notify_day", today)
        Prefs.saveInt(count + 1, "notify_count")
    }

    private fun today(): String {
        val c = Calendar.getInstance()
        return "${c.get(Calendar.YEAR)}-${c.get(Calendar.DAY_OF_YEAR)}"
    }

    companion object {
        @JvmStatic
        val instance = GatingPolicy(6)

        @JvmStatic
        suspend fun filterAllowed(gate: GatingPolicy, layout: LayoutType, items: List<*>): List<WidgetBuilder> =
            gate.filterAllowed(layout, items)

        /** True once the day's posts reached the limit. */
        @JvmStatic
        fun isSuppressed(gate: GatingPolicy, layout: LayoutType): Boolean {
            return Prefs.getString("notify_day") == gate.today() && Prefs.getInt("notify_count") >= gate.dailyLimit
        }
    }
}
