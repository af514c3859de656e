/*
 * Chooses between two ad layouts for an episode list by region eligibility and exposes the
 * matching items and layout resource. currentMode is recomputed on every read, so buildItems and
 * layoutResId can differ between calls if eligibility changes. The scene and item lists are fixed,
 * so equality in practice depends only on the two modes.
 */
package app.eltario

import ad.scene.AdScene
import config.AdScenes
import app.core.AppUtils as RegionCheck
import app.text.Strings

class EpisodeListState(
    val firstMode: LayoutMode,
    val secondMode: LayoutMode,
) {
    val scene: AdScene = AdScenes.DEFAULT
    val firstItems: List<AdScene> = listOf(AdScenes.FIRST_LAYOUT_MAIN, AdScenes.FIRST_LAYOUT_EXTRA)
    val secondItems: List<AdScene> = listOf(AdScenes.SECOND_LAYOUT_MAIN, AdScenes.SECOND_LAYOUT_EXTRA)

    /**
     * True when the region check passes and firstMode is SECOND, or when it fails and secondMode
     * is SECOND.
     */
    val isPrimaryLayout: Boolean get() = currentMode == LayoutMode.SECOND
    val currentMode: LayoutMode
        get() = if (RegionCheck.isRegionEligible()) firstMode else secondMode

    /**
     * Each ad scene in the chosen list becomes one EpisodeItem, giving two items for FIRST or
     * SECOND; any other mode yields an empty list.
     */
    fun buildItems(): List<EpisodeItem> = when (currentMode) {
        LayoutMode.FIRST -> firstItems.map { EpisodeItem(adScene = it) }
        LayoutMode.SECOND -> secondItems.map { EpisodeItem(adScene = it) }
        else -> emptyList()
    }

    /**
     * Returns null for modes other than FIRST and SECOND, so callers must handle a missing layout.
     */
    fun layoutResId(): Int? = when (currentMode) {
        LayoutMode.FIRST -> R.layout.item_list_ad_layout1
        LayoutMode.SECOND -> R.layout.item_short_play_selection2
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeListState) return false
        return firstMode == other.firstMode && secondMode == other.secondMode && scene == other.scene &&
            firstItems == other.firstItems && secondItems == other.secondItems
    }

    // The third component is a fixed flag that is always false.
    override fun hashCode(): Int {
        var result = firstMode.hashCode()
        result = result * 31 + secondMode.hashCode()
        result = result * 31 + false.hashCode()
        result = result * 31 + scene.hashCode()
        result = result * 31 + firstItems.hashCode()
        result = result * 31 + secondItems.hashCode()
        return result
    }

    /**
     * Joins the same fields in hashCode order, including the literal false, with decoded text
     * fragments between them.
     */
    override fun toString(): String =
        Strings.decode(byteArrayOf()) + firstMode + Strings.decode(byteArrayOf()) + secondMode +
            Strings.decode(byteArrayOf()) + "false" + Strings.decode(byteArrayOf()) + scene +
            Strings.decode(byteArrayOf()) + firstItems + Strings.decode(byteArrayOf()) + secondItems + ")"

}
