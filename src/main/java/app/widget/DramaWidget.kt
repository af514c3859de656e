/*
 * Builds a drama-episode notification from a DramaItem and refreshes it on a 1800-second interval.
 * resolveLayoutIds fetches an item through PageNavigator and turns it into a string map.
 * resolveState expects a map with a "url" entry, looks that item up and turns it into a ConfigKeys
 * of cover URLs, a heading and an episode line, or null. The three apply variants cast that
 * ConfigKeys back and pass it to bindItem, each with its own label resources and cover size.
 * isEnabled gates everything on notification permission and an Analytics check.
 */
package app.widget

import android.content.res.Configuration
import android.widget.RemoteViews
import java.util.Locale
import analytics.Analytics
import app.core.AppUtils
import app.coroutine.PageNavigator
import app.coroutines.NotifyRemoteViewIds as LayoutIds
import app.coroutines.LayoutType
import app.coroutines.NotificationConfig
import app.data.DramaItem
import app.defaults.Defaults
import app.holder.EmptyRegistry as Logger
import app.text.Strings as CodecManager
import androidx.core.app.NotificationManagerCompat
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DramaWidget(config: NotificationConfig) : BitmapWidgetBuilder(config) {
    /**
     * 30.minutes.inWholeSeconds is 1800, so this returns 1800.
     */
    override fun getLayoutRes() = 30.minutes.inWholeSeconds.toInt()

    /**
     * Every rejection path returns null: a null map, a missing "url" entry, an unknown item, a
     * language mismatch, any blank text, or any Throwable. Callers therefore cannot tell a failure
     * from missing data.
     */
    override suspend fun resolveState(map: HashMap<String, String>?): ConfigKeys? {
        try {
            if (map == null) return null

            val eid = map["url"] ?: return null

            // The item lookup runs on Dispatchers.IO, and a null result ends the method with null.
            val dm: DramaItem = withContext(Dispatchers.IO) { AppUtils.getConfig().findByKey(eid) } ?: return null
            val title = dm.resolveTitle()

            // resolveLabel builds a locale-specific context, so it also runs off the calling
            // dispatcher.
            val chapterLabel = withContext(Dispatchers.IO) { resolveLabel(AppUtils.getLanguageCode()) }

            val heading = AppUtils.getFormattedString(2131820684)
            // The template receives the item title first and the localized next-episode label
            // second.
            val chapterLine = AppUtils.getFormattedString(R.string.widget_episode_template, title, chapterLabel)

            val poster = dm.resolveCoverUrl()
            CodecManager.decode(byteArrayOf())
            CodecManager.decode(byteArrayOf())
            CodecManager.decode(byteArrayOf())
            CodecManager.decode(byteArrayOf())
            val language = dm.language
            AppUtils.ensureLocale()

            // Items in a language other than the current app language are rejected instead of
            // being shown with mismatched text.
            if (!AppUtils.isSameAsCurrentLanguage(language)) {
                Logger.log(CodecManager.decode(byteArrayOf()))
                CodecManager.decode(byteArrayOf())
                CodecManager.decode(byteArrayOf())
                CodecManager.decode(byteArrayOf())
                return null
            }

            if (title.isBlank() || chapterLabel.isBlank() || heading.isBlank() || chapterLine.isBlank()) {
                Logger.log(CodecManager.decode(byteArrayOf()))
                CodecManager.decode(byteArrayOf())
                CodecManager.decode(byteArrayOf())
                CodecManager.decode(byteArrayOf())
                return null
            }

            // first carries the URL from resolveCoverUrl, and imageUrl carries resolveCover;
            // bindItem passes both to loadBitmap in that order.
            return ConfigKeys(first = poster, imageUrl = dm.resolveCover(), title = heading, subtitle = chapterLine)
        } catch (e: Throwable) {
            return null
        }
    }

    override suspend fun resolveLayoutIds(): HashMap<String, String>? {
        Logger.log(CodecManager.decode(byteArrayOf()))
        CodecManager.decode(byteArrayOf())
        // A null item means there is nothing to show, so no map is produced.
        val dm: DramaItem? = PageNavigator().fetchKeyword()
        if (dm != null) {
            Logger.log(CodecManager.decode(byteArrayOf()))
            CodecManager.decode(byteArrayOf())
            return AppUtils.toHashMap(dm)
        }
        Logger.log(CodecManager.decode(byteArrayOf()))
        CodecManager.decode(byteArrayOf())
        return null
    }

    override fun getConfig() = LayoutIds(
        R.layout.widget_drama,
        2131427478,
        2131427478,
        2131427478,
        2131427375
    )

    /**
     * Pairs the widget_extra_text view id with a one-entry string map.
     */
    override fun extraPairs() = listOf(
        R.id.widget_extra_text to hashMapOf(CodecManager.decode(byteArrayOf()) to CodecManager.decode(byteArrayOf()))
    )

    /**
     * Records an Analytics event and increments its counter each time this runs.
     */
    override fun onBind(widget: LayoutType) {
        Analytics.logEvent(CodecManager.decode(byteArrayOf()))
        Analytics.incrementEventCount(CodecManager.decode(byteArrayOf()))
        Logger.log(CodecManager.decode(byteArrayOf()))
        CodecManager.decode(byteArrayOf())
    }

    /**
     * Checks run in order, and the first failing one returns false. System notification permission
     * is tested before the Analytics prompt check, which is called with a count of 1.
     */
    override suspend fun isEnabled(): Boolean {
        if (!NotificationManagerCompat.from(AppUtils.context()).areNotificationsEnabled()) {
            Logger.log(CodecManager.decode(byteArrayOf()))
            CodecManager.decode(byteArrayOf())
            return false
        }

        if (!Analytics.canShowEveningPrompt(1, CodecManager.decode(byteArrayOf()))) {
            Logger.log(CodecManager.decode(byteArrayOf()))
            CodecManager.decode(byteArrayOf())
            return false
        }

        Logger.log(CodecManager.decode(byteArrayOf()))
        CodecManager.decode(byteArrayOf())
        return true
    }

    /**
     * cfg must be a non-null ConfigKeys, otherwise the cast throws. This variant requests a 48×48
     * dp cover.
     */
    override suspend fun applySecond(views: RemoteViews, cfg: Any?) {
        bindItem(views, cfg as ConfigKeys, 2131820708, 2131821117, AppUtils.dpToPx(48), AppUtils.dpToPx(48))
    }

    /**
     * Uses the same labels as applyStyle, but passes a width of -1 and a height of 0 to
     * loadBitmap.
     */
    override suspend fun applyThird(views: RemoteViews, cfg: Any?) {
        bindItem(views, cfg as ConfigKeys, 2131820945, 2131820944, -1, 0)
    }

    /**
     * Requests a 59 dp wide by 88 dp tall cover.
     */
    override suspend fun applyStyle(views: RemoteViews, cfg: Any?) {
        bindItem(views, cfg as ConfigKeys, 2131820945, 2131820944, AppUtils.dpToPx(59), AppUtils.dpToPx(88))
    }

    // Fills the text rows and loads the cover bitmap at the requested size.
    suspend fun bindItem(
        views: RemoteViews,
        cfg: ConfigKeys,
        primaryLabelRes: Int,
        secondaryLabelRes: Int,
        coverWidth: Int,
        coverHeight: Int
    ) {
        views.setTextViewText(R.id.widget_title, cfg.title)
        views.setTextViewText(R.id.widget_info_text, cfg.subtitle)
        // primaryLabelRes fills widget_extra_text, and secondaryLabelRes fills the view with id
        // 2131230902.
        views.setTextViewText(R.id.widget_extra_text, AppUtils.getFormattedString(primaryLabelRes))
        views.setTextViewText(2131230902, AppUtils.getFormattedString(secondaryLabelRes))

        // The width and height come from the apply variant that called this method.
        val bmp = loadBitmap(cfg.first, cfg.imageUrl, coverWidth, coverHeight)
        views.setImageViewBitmap(R.id.widget_cover, bmp)
    }

    /** The next-episode label in [language] (the chapter line). */
    fun resolveLabel(language: String): String {
        // The configuration is copied so that setting the locale does not change the app's shared
        // Resources configuration. For example, the tag "fr" selects French resources where they
        // exist.
        val conf = Configuration(AppUtils.context().resources.configuration).apply { setLocale(Locale.forLanguageTag(language)) }
        return AppUtils.context().createConfigurationContext(conf).getString(R.string.play_next)
    }

    override fun onConfigured(config: NotificationConfig) {
        val defaults = Defaults.items
    }
}
