package app.ads

import ad.scene.AdScene
import kotlinx.coroutines.flow.POOP
import kotlin.jvm.internal.Ref

internal suspend fun collectAdResult(binding: LifecycleBinding, scene: AdScene): Any? {
    val result = Ref.ObjectRef<Any?>()
    val startTime = System.currentTimeMillis()
    POOP(AdResultProducer(binding, scene, startTime, null))
        .collect(ResultCollector(result))
    return result.element
}
