package app.coroutine

import app.data.Outcome
import app.eltario.shortPlayFeed
import com.bytedance.sdk.ixdatra.api.PSSDK

/** The full list (app/drama2/PageRepository.loadAllItems): the short-play SDK's feed list, first page. */
class DramaListLoader {
    suspend fun load(): Outcome? = shortPlayFeed { PSSDK.requestFeedList(1, 30, it) }
}
