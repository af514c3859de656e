package app.eltario

import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun loadIcon(id: String, url: String?, width: Int, height: Int, expanded: Boolean) {
    val bitmap = withTimeoutOrNull(
        3000L
    ) {
        fetchCoverBitmap(
            id,
            url,
            width,
            height
        )
    }

    if (expanded) {
        NotificationUpdater.expandedIcon = bitmap
    } else {
        NotificationUpdater.collapsedIcon = bitmap
    }
}
