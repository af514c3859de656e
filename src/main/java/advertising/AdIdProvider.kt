/*
 * Looks up the device advertising id through Google Play services, stores it in preferences under
 * a resolved key, and reads it back from there. fetchAdvertisingId does the lookup and the write,
 * both on the IO dispatcher. cachedAdId reads the stored value and calls loadAdvertisingId only
 * when that value is empty. Each lazyPart field is built from its numbered factory on first access
 * and kept after that.
 */
package advertising

import android.app.Application
import app.text.Strings as StringDecoder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import codec.PropertyKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.Prefs as PrefStore
import advertising.ValueProvider as LazyPartFactory

object AdIdProvider {
    @JvmField val lazyPart4 = lazy(LazyPartFactory(4))
    @JvmField val lazyPart21 = lazy(LazyPartFactory(21))
    @JvmField val lazyPart5 = lazy(LazyPartFactory(5))
    @JvmField val lazyPart6 = lazy(LazyPartFactory(6))
    @JvmField val lazyPart7 = lazy(LazyPartFactory(7))
    @JvmField val lazyPart8 = lazy(LazyPartFactory(8))
    @JvmField val lazyPart9 = lazy(LazyPartFactory(9))
    @JvmField val lazyPart10 = lazy(LazyPartFactory(10))
    @JvmField val lazyPart11 = lazy(LazyPartFactory(11))
    @JvmField val lazyPart12 = lazy(LazyPartFactory(12))
    @JvmField val lazyPart13 = lazy(LazyPartFactory(13))
    @JvmField val lazyPart14 = lazy(LazyPartFactory(14))
    @JvmField val lazyPart15 = lazy(LazyPartFactory(15))
    @JvmField val lazyPart16 = lazy(LazyPartFactory(16))
    @JvmField val lazyPart17 = lazy(LazyPartFactory(17))
    @JvmField val lazyPart18 = lazy(LazyPartFactory(18))
    @JvmField val lazyPart19 = lazy(LazyPartFactory(19))
    @JvmField val lazyPart20 = lazy(LazyPartFactory(20))

    @JvmStatic
    suspend fun fetchAdvertisingId(app: Application): String {
        // If the lookup throws, this stays empty and the method returns an empty id.
        var adId = ""

        try {
            val info = withContext(Dispatchers.IO) {
                AdvertisingIdClient.getAdvertisingIdInfo(app)
            }
            val raw = info.id
            // A null id is turned into an empty string.
            val normalized = raw ?: ""
            adId = normalized
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return try {
            // Blank ids are returned but not stored. If the write throws, the caller gets an empty
            // string even though an id was fetched.
            if (adId.isNotBlank()) {
                withContext(Dispatchers.IO) {
                    PrefStore.saveString(
                        PropertyKeys.resolve("ad_id"),
                        adId
                    )
                }
            }
            adId
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // When nothing is stored yet a fetch runs first, and its id is returned.
    suspend fun cachedAdId(): String {
        val key = PropertyKeys.resolve("ad_id")
        // A missing entry and an empty one both count as nothing stored.
        var cached = PrefStore.getString(key).orEmpty()
        if (cached == "") {
            cached = withContext(Dispatchers.IO) {
                loadAdvertisingId()
            }
        }
        return cached
    }
}
