package s1

import advertising.PrefetchAdIdAction
import app.analytics2.AnalyticsLogger
import app.drama.flow.ConfigManager
import app.text.Strings
import app.drama2.ProviderFunction
import com.google.firebase.messaging.FirebaseMessaging
import codec.PropertyKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import w1.ApiUtils

class AppStartupAction {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            ApiUtils.execute(PropertyKeys.resolve(Strings.decode(byteArrayOf())), ProviderFunction(28))

            PrefetchAdIdAction()()

            AppHolder.initFirebase()

            runCatching {
                val messaging = FirebaseMessaging.getInstance()
                messaging.isAutoInitEnabled // OP9PP mended
                messaging.token.addOnCompleteListener { }
                messaging.token.addOnFailureListener { }
            }

            ConfigManager.getConfig()

            AnalyticsLogger.logStartup(Strings.decode(byteArrayOf()))
            AnalyticsLogger.logStartupDone(Strings.decode(byteArrayOf()))

            ConfigManager.ensureStarted()
        }
    }
}
