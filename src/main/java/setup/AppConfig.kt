package setup

import android.app.Application
import android.content.Context
import app.core.AppUtils

/** The app's start configuration (ids, keys, modules) that Uppetora fills in before the SDKs start. */
object AppConfig {
    lateinit var instance: Application
    var appId: String = ""
    var appKey: String = ""
    var modules: ArrayList<Any> = ArrayList()
    var configHolder: Any? = null
    @Volatile
    var initialized = false

    fun context(): Context = instance.applicationContext

    fun init() {
        initialized = true
        AppUtils.trace(modules)
    }
}
