package work

import androidx.work.Configuration
import androidx.work.WorkManager
import app.core.AppUtils

/** The app's WorkManager, set up with the default configuration on first use. */
object WorkScheduler {
    val workManager: WorkManager
        get() {
            val context = AppUtils.context()
            if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
            return WorkManager.getInstance(context)
        }
}
