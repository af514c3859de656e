package config

import android.app.Application
import app.core.AppUtils
import app.text.Strings

/** The app's fixed settings (their literals were stripped) and the switches the content screens check. */
object AppConfig {
    var status = 1
    var feedSwitch = 1
    var displayMode = 0
    var searchSwitch = 1
    var mergeMode = 1
    /** The AppsFlyer dev key (literal stripped). */
    val devKey: String get() = Strings.decode(byteArrayOf())
    val origin: String get() = ServerConfig.baseUrl

    @JvmStatic
    fun getInstance() = this

    @JvmStatic
    fun get() = this

    @JvmStatic
    fun getConfig() = this

    fun getSecret(): String = Strings.decode(byteArrayOf())

    fun getSalt(): String = Strings.decode(byteArrayOf())

    fun getApplication(): Application = AppUtils.getApplication()
}
