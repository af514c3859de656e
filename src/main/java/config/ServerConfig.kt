package config

import ad.scene.AdKind
import app.core.AppUtils
import fenteren.surgenc.advanndin.R

/** Base URLs and keys of the app's servers, read from res/values/settings.xml. */
object ServerConfig {
    @JvmStatic
    fun setting(id: Int): String = AppUtils.getAppContext().getString(id)

    @JvmStatic
    val baseUrl: String get() = setting(R.string.api_base_url)

    @JvmStatic
    val jowoUrl: String get() = setting(R.string.jowo_base_url)

    @JvmStatic
    val shortPlayHost: String get() = setting(R.string.short_play_host)

    /** The content languages of the short-play source and the language screens. */
    @JvmStatic
    val contentLanguages: Array<String> get() = AppUtils.getAppContext().resources.getStringArray(R.array.content_languages)

    /** Each content language's name, in its own language. */
    @JvmStatic
    val contentLanguageNames: Array<String> get() = AppUtils.getAppContext().resources.getStringArray(R.array.content_language_names)

    /** The AdMob unit of an ad format (Google's test units in the settings: the app's unit ids were lost). */
    @JvmStatic
    fun admobUnit(kind: AdKind): String = when (kind) {
        AdKind.APP_OPEN -> setting(R.string.admob_app_open_unit)
        AdKind.BANNER -> setting(R.string.admob_banner_unit)
        AdKind.INTERSTITIAL -> setting(R.string.admob_interstitial_unit)
        AdKind.REWARDED -> setting(R.string.admob_rewarded_unit)
        AdKind.REWARDED_INTERSTITIAL -> setting(R.string.admob_rewarded_interstitial_unit)
        AdKind.NATIVE -> setting(R.string.admob_native_unit)
        else -> ""
    }
}
