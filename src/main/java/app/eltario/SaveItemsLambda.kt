/*
 * Saves the given drama items through the app config's saveAll.
 */
package app.eltario

import app.core.AppUtils as CoreHelper
import app.data.DramaItem

internal class SaveItemsLambda(private val items: ArrayList<DramaItem>) {
    suspend operator fun invoke() { CoreHelper.getConfig().saveAll(items) }
}
