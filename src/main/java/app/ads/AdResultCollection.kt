/*
 * Collects a callback flow built from an AdResultProducer and returns whatever value
 * ResultCollector stored last, or null if it stored none.
 */
package app.ads

import ad.scene.AdScene
import kotlinx.coroutines.flow.callbackFlow
import kotlin.jvm.internal.Ref

internal suspend fun collectAdResult(binding: LifecycleBinding, scene: AdScene): Any? {
    val result = Ref.ObjectRef<Any?>()
    val startTime = System.currentTimeMillis()
    callbackFlow(AdResultProducer(binding, scene, startTime, null))
        .collect(ResultCollector(result))
    return result.element
}
