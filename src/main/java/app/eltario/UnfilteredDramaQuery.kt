/*
 * Queries config items with a null argument, unlike dramaSourceFlow, which passes the language
 * code.
 */
package app.eltario

import app.core.AppUtils as CoreUtils
import app.data.DramaItem

internal suspend fun queryUnfilteredDramas(): List<DramaItem> =
    CoreUtils.getConfig()
        .queryByStatus(
            null
        )
