package firebase

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

/** Sets up Firebase for the app at startup (AppHolder.initFirebase). */
object FirebaseHelper {
    fun register(app: Application) {
        FirebaseAnalytics.getInstance(app)
    }
}
