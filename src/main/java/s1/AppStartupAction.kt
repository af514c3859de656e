/*
 * Runs the startup steps in order on the IO dispatcher: an ApiUtils call that passes the current
 * time to PPOPP_2.OP9P9, ad id prefetch, Firebase and messaging setup, config load, two analytics
 * logs, then ConfigManager.ensureStarted.
 */
package s1

import advertising.PrefetchAdIdAction
import app.analytics2.AnalyticsLogger
import app.drama.flow.ConfigManager
import app.text.Strings
import com.bumptech.glide.PPOPP_2
import com.google.firebase.messaging.FirebaseMessaging
import codec.PropertyKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import w1.ApiUtils

class AppStartupAction {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            // app.drama2.ProviderFunction case 28 inline
            ApiUtils.execute(PropertyKeys.resolve(Strings.decode(byteArrayOf()))) {
                PPOPP_2.OP9P9(System.currentTimeMillis(), PropertyKeys.resolve("start_time"))
            }

            PrefetchAdIdAction()()

            // initFirebase catches its own failures, so the later steps still run.
            AppHolder.initFirebase()

            // Wrapped so that a failure while getting FirebaseMessaging or its token does not stop
            // the config and analytics steps that follow.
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
