package app.coroutine

import app.eltario.shortPlayFeed
import com.bytedance.sdk.ixdatra.api.PSSDK

/** The picker's hot dramas: the short-play SDK's popular list. */
class FallbackLoader {
    suspend fun fetchHotSource() = shortPlayFeed { PSSDK.requestPopularDrama(1, 30, it) }
}
