/*
 * A callable wrapper that returns the stored advertising id, using cachedAdId's fallback when
 * nothing is stored.
 */
package advertising

class PrefetchAdIdAction {
    suspend operator fun invoke(): String = AdIdProvider.cachedAdId()
}
