/*
 * Emits a single value: the first config item for the current language code whose sourceType is
 * SOURCE_DRAMA, or null if none matches.
 */
package app.eltario

import app.core.AppUtils as CoreUtils
import app.data.DramaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun dramaSourceFlow(): Flow<DramaItem?> = flow {
    emit(
        CoreUtils.getConfig()
            .queryByStatus(CoreUtils.getLanguageCode())
            .firstOrNull { it.sourceType == DramaItem.SOURCE_DRAMA }
    )
}
