package app.sdk

import app.holder.EmptyRegistry as Logger

import android.content.res.Resources
import app.core.AppUtils as AppCore
import app.data.LanguageOption
import app.drama.flow.ConfigManager as FlowConfig
import j.drama.play.jowosdk.sdk.JOWOSdk
import app.text.Strings
import app.core.AppUtils as AppContextHolder
import json.JsonProvider
import app.sdk.PlayerSdk as SdkInitializer

object LanguageSetup {

    // Decoded when the object loads; not read afterwards.
    private val logTag = Strings.decode(byteArrayOf())

    // Language applied when no supported language matches.
    private val fallbackLanguage = Strings.decode(byteArrayOf())

    /**
     * Passes the given language to the SDK once the SDK is initialized.
     */
    fun applyLanguage(locale: String) {
        if (SdkInitializer.initializedFlow.value) {
            SdkInitializer.contentLanguage =
                if (locale == Strings.decode(byteArrayOf())) Strings.decode(byteArrayOf()) else locale
            runCatching { JOWOSdk.setContentLanguage(SdkInitializer.contentLanguage) }
        }
    }

    /**
     * Applies the first supported language that matches the app language
     * (or the preferred locale), otherwise the fallback language.
     */
    fun setupLanguage() {
        val allLanguages = LanguageOption.languages
        val sdkLanguages = allLanguages.map { it.locale.language }
        Logger.i(Strings.decode(byteArrayOf()), JsonProvider.gson().toJson(sdkLanguages))

        val systemLanguageTag = Resources.getSystem().configuration.locales[0].toLanguageTag()

        // The app's own locale wins over the preferred locale
        val appLanguage = AppContextHolder.appLocale()?.language
        val preferredLanguage = AppCore.getPreferredLocale().language
        val deviceLanguage = appLanguage ?: preferredLanguage

        Logger.i(
            Strings.decode(byteArrayOf()),
            Strings.decode(byteArrayOf()) + systemLanguageTag + Strings.decode(byteArrayOf()) + deviceLanguage
        )

        val matchedLanguage = sdkLanguages.filter { it.startsWith(deviceLanguage) }

        if (matchedLanguage.isEmpty()) {
            Logger.i(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
            applyLanguage(fallbackLanguage)
        } else {
            val normalizedLanguage = matchedLanguage[0]
            Logger.i(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
            applyLanguage(normalizedLanguage)
        }

        FlowConfig.listeners.add {
        }
    }
}
