package app.defaults

import app.core.AppUtils
import fenteren.surgenc.advanndin.R

/** DramaWidget's default texts: the chapter label after the title. */
object Defaults {
    @JvmStatic
    val items: List<String> get() = listOf(AppUtils.getString(R.string.play_next))
}
