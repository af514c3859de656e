package drama.player

import app.core.ServiceLocator

internal suspend fun fetchVideoId(name: String): Any? {
    return ServiceLocator.getConfig().queryByName(name)
}
