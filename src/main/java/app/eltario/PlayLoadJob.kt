/*
 * Sends the drama's id and current collected flag to the SDK's collect call on the IO dispatcher.
 * The caller stays suspended until that block finishes.
 */
package app.eltario

import app.ixdatra.IxdaTraActionListener
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.PSSDK

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayLoadJob(private val play: IxdaTra) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // the SDK's collect call, reported to the log listener
            PSSDK.setCollected(play.id, play.isCollected, IxdaTraActionListener())
        }
    }
}
