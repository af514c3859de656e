package app.data

import app.text.Strings
import config.ServerConfig
import java.util.Locale

data class LanguageOption(
    val name: String,
    val iconRes: Int,
    val locale: Locale
) : FlaggedBase() {
    companion object {
        val languages = listOf(
            LanguageOption(Strings.decode(byteArrayOf()), R.drawable.ic_english_flag, Locale.ENGLISH),
            LanguageOption(Strings.decode(byteArrayOf()), R.drawable.ic_korean_flag, Locale.KOREAN),
            LanguageOption(Strings.decode(byteArrayOf()), R.drawable.ic_japanese_flag, Locale.JAPANESE),
            LanguageOption(Strings.decode(byteArrayOf()), 2131165972, Locale(ServerConfig.contentLanguages[3])),
            LanguageOption(Strings.decode(byteArrayOf()), 2131165875, Locale(ServerConfig.contentLanguages[4])),
            LanguageOption(Strings.decode(byteArrayOf()), 2131165461, Locale(ServerConfig.contentLanguages[5]))
        )
    }
}
