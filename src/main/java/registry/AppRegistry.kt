package registry

import android.app.Application
import android.content.Context

/** The application and context that the notification receivers are registered against (set by Uppetora). */
object AppRegistry {
    lateinit var application: Application
    lateinit var context: Context
}
