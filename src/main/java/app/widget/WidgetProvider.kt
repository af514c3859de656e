/*
 * Supplies an app widget that shows one item as a cover, a badge, a caption and two action labels.
 * resolveLayoutIds loads a page, picks an item and flattens it to a string map. resolveState turns
 * such a map back into a WidgetContent through its "url" entry, or returns null when the lookup,
 * language or text checks fail. The apply methods pass that content to renderWidget, and only
 * applyStyle asks for the compact form. isEnabled gates the widget by local hour, while the other
 * overrides give BitmapWidgetBuilder its layouts, a seconds value and extra action data.
 */
package app.widget

import android.widget.RemoteViews
import analytics.Analytics
import app.core.AppUtils as CoreUtils
import app.coroutine.PageStore
import app.coroutines.NotifyRemoteViewIds as LayoutSpec
import app.coroutines.LayoutType
import app.coroutines.NotificationConfig
import app.holder.EmptyRegistry as Logger
import app.text.Strings
import java.util.Calendar
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withContext

// Widget that shows one item with its cover, title and two action labels.
class WidgetProvider(
    config: NotificationConfig
) : BitmapWidgetBuilder(config) {
    /**
     * The intro layout fills the first slot, and the empty layout fills each of the other four.
     */
    override fun getConfig():
            LayoutSpec =
        LayoutSpec(
            R.layout.widget_intro_view,
            R.layout.widget_empty_view,
            R.layout.widget_empty_view,
            R.layout.widget_empty_view,
            R.layout.widget_empty_view
        )

    /**
     * Returns a count of seconds, not a resource id: 30 minutes gives 30 × 60 = 1800.
     */
    override fun getLayoutRes():
            Int = 30.minutes.inWholeSeconds.toInt()

    // Only shown from 16:00 until 23:00 local time.
    override suspend fun isEnabled():
            Boolean {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // until excludes 23, so only hours 16 through 22 pass. At 22:59 the hour is 22 and the
        // widget is enabled; at 23:00 the hour is 23 and it is not.
        val enabled = hour in 16 until 23
        if (!enabled) {
            Logger.log(Strings.decode(byteArrayOf()))
        }
        return enabled
    }

    /**
     * Only records an analytics event; the layout argument is not read.
     */
    override fun onBind(
        layout: LayoutType
    ) {
        Analytics.logEvent(Strings.decode(byteArrayOf()))
    }

    /**
     * A single entry that attaches a one-pair string map to the primary action view.
     */
    override fun extraPairs():
        List<Pair<Int, HashMap<String, String>>> =
        listOf(R.id.widget_primary_action to hashMapOf(Strings.decode(byteArrayOf()) to Strings.decode(byteArrayOf())))

    override suspend fun resolveLayoutIds():
            HashMap<String, String>? {
        Logger.log(Strings.decode(byteArrayOf()))

        val store = PageStore()
        // retryWhen re-runs both the load and the pick for as long as store.shouldRetry allows.
        // catch sits after it, so only a failure left over after retrying becomes a null item.
        // firstOrNull then takes the one emitted value.
        val item = flow { emit(CoreUtils.getConfig().loadPage()) }
            .map { page -> store.pick(page) }
            .retryWhen { cause, attempt -> store.shouldRetry(cause, attempt) }
            .catch { emit(null) }
            .firstOrNull()

        // A null here means either a failed load or a null returned by store.pick; in both cases
        // no map is produced.
        if (item != null) {
            Logger.log(Strings.decode(byteArrayOf()))
            return CoreUtils.toHashMap(item)
        }

        Logger.log(Strings.decode(byteArrayOf()))
        return null
    }

    override suspend fun applySecond(
        view: RemoteViews,
        data: Any?
    ) {
        // data must be a non-null WidgetContent or the cast throws. This slot and applyThird
        // render the wide form.
        renderWidget(view, data as WidgetContent, false)
    }

    override suspend fun applyStyle(
        view: RemoteViews,
        data: Any?
    ) {
        // The only caller that passes compact = true, which gives the short labels and a 48 dp
        // square cover.
        renderWidget(view, data as WidgetContent, true)
    }

    override suspend fun applyThird(
        view: RemoteViews,
        data: Any?
    ) {
        renderWidget(view, data as WidgetContent, false)
    }

    // Items whose language differs from the current one are skipped.
    override suspend fun resolveState(
        map: HashMap<String, String>?
    ): WidgetContent? = runCatching {
        // runCatching turns any exception below, including one from the IO lookup, into null via
        // getOrNull, so callers only ever see content or null.
        val hashMap =
            map ?: return@runCatching null

        // A map without a "url" entry yields null. Its value is the key passed to findByKey.
        val key =
            hashMap["url"] ?: return@runCatching null

        // The lookup runs on the IO dispatcher, and a missing item ends the call with null.
        val item = withContext(Dispatchers.IO) {
            CoreUtils.getConfig().findByKey(key)
        }
            ?: return@runCatching null

        val title =
            item.resolveTitle()

        val caption =
            item.resolveDescription()

        val coverKey =
            item.resolveCoverUrl()

        val storedLanguageCode =
            item.language

        CoreUtils.getLanguageCode()

        if (!CoreUtils.isSameAsCurrentLanguage(storedLanguageCode)) {
            Logger.log(Strings.decode(byteArrayOf()))
            return@runCatching null
        }

        // An item with a blank title or a blank caption yields null and is not rendered.
        if (
            title.isBlank() ||
            caption.isBlank()
        ) {
            return@runCatching null
        }

        WidgetContent(
            coverKey,
            item.resolveCover(),
            title,
            caption
        )
    }.getOrNull()

    suspend fun renderWidget(
        view: RemoteViews,
        content: WidgetContent,
        compact: Boolean
    ) {
        // compact picks the short open and next strings; otherwise their wide variants are used.
        val (primary, secondary) =
            if (compact) {
                CoreUtils.getFormattedString(
                    R.string.widget_action_open
                ) to CoreUtils.getFormattedString(
                    R.string.widget_action_next
                )
            } else {
                CoreUtils.getFormattedString(
                    R.string.widget_action_open_wide
                ) to CoreUtils.getFormattedString(
                    R.string.widget_action_next_wide
                )
            }

        // Both sizes reach loadBitmap in pixels. Compact uses 48 dp for each; the wide form uses
        // 59 dp for the bitmap and 88 dp for the box.
        val (bitmapSize, boxSize) =
            if (compact) {
                CoreUtils.dpToPx(
                    48
                ) to CoreUtils.dpToPx(
                    48
                )
            } else {
                CoreUtils.dpToPx(
                    59
                ) to CoreUtils.dpToPx(
                    88
                )
            }

        val prefix =
            Strings.decode(byteArrayOf())

        // The badge joins the prefix, the formatted badge string, a space and the title, in that
        // order.
        view.setTextViewText(
            R.id.widget_badge,
            prefix + CoreUtils.getFormattedString(R.string.widget_badge_text) + " " + content.title
        )
        view.setTextViewText(
            R.id.widget_meta,
            content.subtitle
        )
        view.setTextViewText(
            R.id.widget_primary_action,
            primary
        )
        view.setTextViewText(
            R.id.widget_secondary_action,
            secondary
        )
        // The cover is set only after loadBitmap returns for content.url and content.imageUrl,
        // after all four text views are already filled.
        view.setImageViewBitmap(
            R.id.widget_cover,
            loadBitmap(
                content.url,
                content.imageUrl,
                bitmapSize,
                boxSize
            )
        )
    }
}
