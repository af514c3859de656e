package app.widget

import android.graphics.Bitmap
import android.widget.RemoteViews
import analytics.Analytics
import app.core.AppUtils
import app.core.ItemSyncer
import app.coroutines.NotifyRemoteViewIds as LayoutIds
import app.widget.ConfigKeys as DramaCard
import app.coroutines.LayoutType
import app.coroutines.NotificationConfig
import app.holder.EmptyRegistry
import app.text.Strings.decode as d
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.minutes

/**
 * Supplies a layout table, an eligibility check, a two-stage lookup and three renderers. The
 * lookup turns remote items into a string map and then builds a card from that map's "url" entry;
 * the renderers bind that card into RemoteViews.
 */
class WidgetRenderer3(config: NotificationConfig) : BitmapWidgetBuilder(config) {

    /**
     * Five layout slots: one banner, three that share the thumbnail resource, and one cover.
     */
    override fun getConfig(): LayoutIds = LayoutIds(
        R.layout.widget3_large_banner,
        R.layout.widget3_large_thumbnail,
        R.layout.widget3_large_thumbnail,
        R.layout.widget3_large_thumbnail,
        R.layout.widget3_large_cover
    )

    /**
     * 30.minutes.inWholeSeconds is 1800, returned as an Int.
     */
    override fun getLayoutRes(): Int = 30.minutes.inWholeSeconds.toInt()

    /**
     * Pairs the bottom title view with a single-entry map of decoded strings.
     */
    override fun extraPairs(): List<Pair<Int, HashMap<String, String>>> = listOf(
        R.id.txtTitleBottom to hashMapOf(d(byteArrayOf()) to d(byteArrayOf()))
    )

    /**
     * Only a failed region check records an entry; an eligible region returns true without
     * recording.
     */
    override suspend fun isEnabled(): Boolean {
        val isEligible = AppUtils.isRegionEligible()
        if (!isEligible) {
            EmptyRegistry.record(d(byteArrayOf()))
        }
        return isEligible
    }

    override fun onBind(mode: LayoutType) {
        Analytics.logEvent(d(byteArrayOf()))
    }

    /**
     * Records once on entry, then fetches items on the IO dispatcher before syncing them. A map is
     * returned only when the sync result is non-null and also converts to a non-null map; every
     * other path records again and returns null.
     */
    override suspend fun resolveLayoutIds(): HashMap<String, String>? {
        EmptyRegistry.record(d(byteArrayOf()))

        val items = withContext(Dispatchers.IO) {
            fetchItems()
        }

        val result = ItemSyncer.syncItems(items)
        if (result != null) {
            EmptyRegistry.record(d(byteArrayOf()))
            val extras = AppUtils.toHashMap(result)
            if (extras != null) {
                return extras
            }
        }

        EmptyRegistry.record(d(byteArrayOf()))
        return null
    }

    private suspend fun fetchItems(): List<app.data.DramaItem> = app.coroutine.RemoteDataFetcher().fetchItems()

    override suspend fun resolveState(extras: HashMap<String, String>?): DramaCard? {
        // Any failure while loading the item yields no card
        return runCatching {
            // runCatching is inline, so each of these returns leaves resolveState at once with
            // null rather than becoming the block's result.
            if (extras == null) return null
            val rawUrl = extras["url"] ?: return null

            // The key lookup runs on the IO dispatcher, and a missing item yields no card.
            val item = withContext(Dispatchers.IO) {
                AppUtils.getConfig().findByKey(rawUrl)
            } ?: return null

            val title = item.resolveTitle()
            val actionText = AppUtils.getFormattedString(R.string.watch_now)
            val subtitle = item.resolveCoverUrl()

            // Recorded after title, action text and cover URL are resolved but before the language
            // and blank checks, so it is logged even for cards rejected below.
            EmptyRegistry.record(d(byteArrayOf()))

            if (!isSupportedUrl(item.language)) return null
            // A card needs the item's language to match the current one and both title and action
            // text to be non-blank.
            if (title.isBlank() || actionText.isBlank()) return null

            // Arguments in order: cover URL, cover, title, action text.
            DramaCard(subtitle, item.resolveCover(), title, actionText)
        }.getOrNull()
    }

    /**
     * Returns the comparison against the current language and records an entry only on a mismatch.
     */
    private fun isSupportedUrl(url: String): Boolean {
        val currentLang = AppUtils.getLanguageCode()
        val matches = AppUtils.isSameAsCurrentLanguage(url)
        if (!matches) {
            EmptyRegistry.record(d(byteArrayOf()))
        }
        return matches
    }

    /**
     * Each renderer casts the untyped card to DramaCard, so a null or differently typed card
     * throws here.
     */
    override suspend fun applyStyle(views: RemoteViews, card: Any?) = renderBanner(views, card as DramaCard)
    override suspend fun applySecond(views: RemoteViews, card: Any?): Unit = renderThumbnail(views, card as DramaCard)
    override suspend fun applyThird(views: RemoteViews, card: Any?): Unit = renderCover(views, card as DramaCard)

    /**
     * Fills the two top text views from the card and the two bottom ones from formatted string
     * resources.
     */
    private fun bindTexts(views: RemoteViews, card: DramaCard, titleRes: Int, labelRes: Int) {
        views.setTextViewText(R.id.txtSubtitle, card.title)
        views.setTextViewText(R.id.txtTitle, card.subtitle)
        views.setTextViewText(R.id.txtTitleBottom, AppUtils.getFormattedString(titleRes))
        views.setTextViewText(R.id.txtSubtitleBottom, AppUtils.getFormattedString(labelRes))
    }

    private suspend fun renderCover(views: RemoteViews, card: DramaCard) {
        bindTexts(views, card, R.string.title_what_to_watch, R.string.title_dramas)
        // -1 and 0 leave the image at its original size
        val bitmap = loadBitmap(card.first, card.imageUrl, -1, 0)
        views.setImageViewBitmap(R.id.previewImage, bitmap)
    }

    /**
     * Thumbnail and cover share the same bottom labels and differ only in image size.
     */
    private suspend fun renderThumbnail(views: RemoteViews, card: DramaCard) {
        bindTexts(views, card, R.string.title_what_to_watch, R.string.title_dramas)
        // A 59 by 88 dp portrait image, converted to pixels for the device density.
        val width = AppUtils.dpToPx(59)
        val height = AppUtils.dpToPx(88)
        val bitmap = loadBitmap(card.first, card.imageUrl, width, height)
        views.setImageViewBitmap(R.id.previewImage, bitmap)
    }

    private suspend fun renderBanner(views: RemoteViews, card: DramaCard) {
        // The banner uses the preview title and watch-button labels instead of the drama labels.
        bindTexts(views, card, R.string.previewTitle, R.string.button_watch)
        // A square image of 48 dp on each side.
        val width = AppUtils.dpToPx(48)
        val height = AppUtils.dpToPx(48)
        val bitmap = loadBitmap(card.first, card.imageUrl, width, height)
        views.setImageViewBitmap(R.id.previewImage, bitmap)
    }

}
