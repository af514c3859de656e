package app.eltario

import app.core.CoreUtils
import app.data.DramaItem

internal suspend fun queryUnfilteredDramas(): List<DramaItem> =
    CoreUtils.getConfig()
        .queryByStatus(
            null
        )
