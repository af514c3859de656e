/*
 * Describes a display language by name, flag drawable and Locale, and offers a fixed list of six
 * such entries built from ServerConfig.
 */
package app.data

import config.ServerConfig
import java.util.Locale

data class LanguageOption(
    val name: String,
    val iconRes: Int,
    val locale: Locale
) : FlaggedBase() {
    companion object {
        /**
         * Indexes 0 to 5 are read when the companion is first used, so both ServerConfig arrays
         * need at least six entries; entries 3 to 5 build their Locale from the code at the same
         * index.
         */
        val languages = listOf(
            LanguageOption(ServerConfig.contentLanguageNames[0], R.drawable.ic_english_flag, Locale.ENGLISH),
            LanguageOption(ServerConfig.contentLanguageNames[1], R.drawable.ic_korean_flag, Locale.KOREAN),
            LanguageOption(ServerConfig.contentLanguageNames[2], R.drawable.ic_japanese_flag, Locale.JAPANESE),
            LanguageOption(ServerConfig.contentLanguageNames[3], 2131165972, Locale(ServerConfig.contentLanguages[3])),
            LanguageOption(ServerConfig.contentLanguageNames[4], 2131165875, Locale(ServerConfig.contentLanguages[4])),
            LanguageOption(ServerConfig.contentLanguageNames[5], 2131165461, Locale(ServerConfig.contentLanguages[5]))
        )
    }
}
