package app.eltario

import com.bytedance.sdk.ixdatra.api.IxdaTra

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayLoadJob(private val play: IxdaTra) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            PlayLoader(play).run()
        }
    }
}
