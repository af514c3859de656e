package app.data

import app.core.AppUtils

/** The ranking's sources: the saved dramas of the current language released in the last days, best ranked first. */
object RankApi {
    private const val DAY = 24 * 60 * 60 * 1000L

    suspend fun fetchRank(days: Int): Outcome {
        val since = System.currentTimeMillis() - days * DAY
        val items = AppUtils.getConfig().findKeysByGroup(AppUtils.getLanguageCode())
            .filter { it.createdAt >= since }
            .sortedByDescending { it.rank }
        return if (items.isEmpty()) ErrorOutcome(ErrorCode.EMPTY) else ValueOutcome(items, false)
    }

    /** The saved dramas of these source ids. */
    suspend fun fetchDramas(ids: List<String>): MutableList<DramaItem> =
        AppUtils.getConfig().findAllByKeys(ids).toMutableList()
}
