package app.ixdatra.actions

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched from Uppetora.setupApp (kind 2): starts Google Mobile Ads, see [initMobileAds]. */
class MobileAdsInitAction(
    private val kind: Int,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) initMobileAds(scope)
    }
}
