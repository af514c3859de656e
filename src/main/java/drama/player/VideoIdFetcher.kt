/*
 * Asks the service locator's config to look up an entry by name.
 */
package drama.player

import app.core.AppUtils as ServiceLocator

internal suspend fun fetchVideoId(name: String): Any? {
    return ServiceLocator.getConfig().queryByName(name)
}
