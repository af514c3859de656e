/*
 * Fills widget RemoteViews from a PageSpec and finds which item the widget should show.
 * resolveLayoutIds walks the navigator's next pages one step at a time and turns the first item
 * found into a string map, or returns null. resolveState takes such a map, looks its "url" entry
 * up in the app config on the IO dispatcher, and builds a PageSpec or returns null. The apply
 * methods cast their argument to PageSpec and pass it to renderDefault or renderWithState, which
 * set the logo, texts and a cover bitmap sized from dp. The mutable step field is shared by
 * resolveLayoutIds, emitUnits and retryPredicate, so each resolve resets it first.
 */
package app.widget

import android.graphics.Bitmap
import android.widget.RemoteViews
import analytics.Analytics
import app.coroutine.PageNavigator
import app.coroutines.NotifyRemoteViewIds as LayoutIds
import app.coroutines.LayoutType
import app.coroutines.NotificationConfig
import app.core.AppUtils as CoreUtils
import app.holder.EmptyRegistry
import app.text.Strings
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.DramaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.retryWhen

class WidgetRenderer(
    config: NotificationConfig
) : BitmapWidgetBuilder(config) {

    // Refresh interval in seconds
    override fun getLayoutRes(): Int = 30.minutes.inWholeSeconds.toInt()

    override fun onBind(params: LayoutType) {
        Analytics.logEvent(
            Strings.decode(byteArrayOf())
        )
    }

    /**
     * Default layout with a fixed logo, the spec's title and subtitle, a watch-now label, and a 59
     * by 88 dp cover loaded by the spec's key.
     */
    suspend fun renderDefault(views: RemoteViews, s: PageSpec) {
        views.setImageViewResource(
            R.id.widgetLogo,
            R.drawable.logo_drawable
        )
        views.setTextViewText(R.id.widget_cover, s.title)
        views.setTextViewText(R.id.widget_episodes, s.subtitle)
        views.setTextViewText(R.id.widget_actions, CoreUtils.getFormattedString(R.string.sk_watch_now))
        val dw = CoreUtils.dpToPx(59)
        val dh = CoreUtils.dpToPx(88)
        val b = loadBitmap(s.key, s.imageUrl, dw, dh)
        views.setImageViewBitmap(R.id.widget_haptics, b as Bitmap?)
    }

    /**
     * Versioned layout: version 1 picks logo_drawable, 2 picks prime_drawable, any other value
     * prim_drawable, with a square 48 dp cover and a continue-watching label.
     */
    suspend fun renderWithState(views: RemoteViews, s: PageSpec) {
        when (s.version) {
            1 -> views.setImageViewResource(
                R.id.widgetLogo,
                R.drawable.logo_drawable
            )

            2 -> views.setImageViewResource(
                R.id.widgetLogo,
                R.drawable.prime_drawable
            )

            else -> views.setImageViewResource(
                R.id.widgetLogo,
                R.drawable.prim_drawable
            )
        }
        views.setTextViewText(R.id.widget_cover, s.title)
        views.setTextViewText(R.id.widget_episodes, s.subtitle)
        views.setTextViewText(R.id.widget_actions, CoreUtils.getFormattedString(R.string.sk_continue_watching))
        val dw = CoreUtils.dpToPx(48)
        val dh = CoreUtils.dpToPx(48)
        val b = loadBitmap(s.key, s.imageUrl, dw, dh)
        views.setImageViewBitmap(R.id.widget_haptics, b as Bitmap?)
    }

    /**
     * Uses the default layout; p must be a non-null PageSpec or the cast throws.
     */
    override suspend fun applySecond(views: RemoteViews, p: Any?) {
        val s = p as PageSpec
        renderDefault(views, s)
    }

    override suspend fun applyThird(
        views: RemoteViews,
        p: Any?
    ) {
        val s = p as PageSpec
        renderDefault(views, s)
    }

    /**
     * Same PageSpec precondition as applySecond, but renders the versioned layout.
     */
    override suspend fun applyStyle(views: RemoteViews, p: Any?) {
        val s = p as PageSpec
        renderWithState(views, s)
    }

    /**
     * The first id differs from the other four, which share one value.
     */
    override fun getConfig(): LayoutIds {
        return LayoutIds(
            2131427581,
            2131427591,
            2131427591,
            2131427591,
            2131427591
        )
    }

    override suspend fun resolveLayoutIds(): HashMap<String, String>? {
        EmptyRegistry.track(
            Strings.decode(byteArrayOf())
        )
        Strings.decode(byteArrayOf())
        config.baseId
        Strings.decode(byteArrayOf())
        val nav = PageNavigator()
        // Resetting makes every call start at the navigator's first next page; without it a later
        // call would resume where the previous one stopped.
        step = 0
        // First item of the page flow, retried as the navigator allows; errors end the flow
        return emitUnits(nav)
        .retryWhen { _, _ -> retryPredicate(nav) }
        .catch { handleError() }
        .firstOrNull()
        ?.let { item ->
            EmptyRegistry.track(
                Strings.decode(byteArrayOf())
            )
            Strings.decode(byteArrayOf())
            config.baseId
            Strings.decode(byteArrayOf())
            CoreUtils.toHashMap(item)
        } ?: run {
            EmptyRegistry.track(
                Strings.decode(byteArrayOf())
            )
            Strings.decode(byteArrayOf())
            config.baseId
            Strings.decode(byteArrayOf())
            null
        }
    }

    // The navigator's next steps in turn: each try resolves one, a failed step moves on to the next
    private var step = 0

    /**
     * The flow is cold, so each retry runs this block again and reads the step as it stands then.
     */
    private fun emitUnits(nav: PageNavigator): Flow<DramaItem?> = flow { emit(nav.resolveNextStep(step)) }

    /**
     * With three next pages, failures at steps 0 and 1 raise step to 1 and 2 and retry; a failure
     * at step 2 makes step 3, which is not below 3, so the error goes to catch.
     */
    private fun retryPredicate(nav: PageNavigator): Boolean = ++step < nav.nextPages.size

    /**
     * After tracking, the error is swallowed, so the flow completes empty and resolveLayoutIds
     * returns null.
     */
    private fun handleError() = EmptyRegistry.track(Strings.decode(byteArrayOf()))

    override suspend fun resolveState(filters: HashMap<String, String>?): Any? {
        return try {
            // A null map or a missing "url" entry gives null.
            val title = filters?.get("url")
                ?: return null

            // The config lookup runs on the IO dispatcher; no match gives null.
            val cd = withContext(Dispatchers.IO) {
                 CoreUtils.getConfig().findByKey(title)
            } ?: return null

            val cdTitle = cd.resolveTitle()
            val cdPoster = cd.resolveCoverUrl()
            val cdUrl = cd.sourceId
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            val cdEnglishTitle = cd.language
            CoreUtils.getLanguageCode()
            // Only items in the current language are shown
            if (!CoreUtils.isSameAsCurrentLanguage(cdEnglishTitle))
            {
                EmptyRegistry.track(
                    Strings.decode(byteArrayOf())
                )
                Strings.decode(byteArrayOf())
                config.baseId
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                return null
            }

            // The blank check uses resolveCoverUrl, while the spec takes resolveCover.
            if (cdTitle.isBlank() || cdPoster.isBlank()) {
                return null
            } else {
                PageSpec(cdUrl, cd.resolveCover(), cdTitle, cd.resolveDescription()) // the line under the title (widget_episodes) is text
            }
        } catch (_: Throwable) {
            null
        }
    }
}
