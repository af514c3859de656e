package setup

import android.app.Application
import android.content.Context
import app.core.AppUtils
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import s1.AppHolder

/** The app's start configuration (ids, keys, modules) that Uppetora fills in before the SDKs start. */
object AppConfig {
    /** The Application, kept by s1.AppHolder, the first commit's holder of it (its Firebase start reads it there). */
    var instance: Application
        get() = AppHolder.app
        set(value) { AppHolder.app = value as Uppetora }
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
