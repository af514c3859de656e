/*
 * Registers the live-streaming SDK licence for the application from a suspending call, so the
 * blocking registration runs off the caller's thread.
 */
package app.sdk

import android.app.Application
import com.tencent.rtmp.TXLiveBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.text.Strings

object LicenceInit {
    // Registers the live-streaming licence on the IO dispatcher
    suspend fun initLicence(application: Application) {

        withContext(Dispatchers.IO) {

            // Both values after the application are decoded strings passed as they are.
            TXLiveBase.getInstance().setLicence(
                application,
                Strings.decode(byteArrayOf()),
                Strings.decode(byteArrayOf())
            )
        }
    }
}
