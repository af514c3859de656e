package app.ads.banner

import ad.scene.AdScene
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/** One Pangle banner load of [adapter]'s scene: the record its load listener sends. */
class BannerAdLoader(val adapter: BannerAdAdapter, val scene: AdScene, val context: Context) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val task = adapter.taskFor(scene)
        return callbackFlow { loadBanner(adapter, task, context, task.name, System.currentTimeMillis()) }.first()
    }
}
