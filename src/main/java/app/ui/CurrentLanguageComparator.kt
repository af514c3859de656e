package app.ui

import app.data.LanguageOption
import java.util.Comparator

/**
 * 语言选择排序比较器
 *
 * 将与目标语言相同的选项排在最前面。
 */
class CurrentLanguageComparator(
val targetLanguage: String, val mode: Int
) : Comparator<LanguageOption> {
    /**
     * 如果 o1 是目标语言，o2 不是，则 o1 < o2。
     * 如果 o1 不是，o2 是的，则 o1 > o2。
     * 否则视为相等。
     */
    override fun compare(o1: LanguageOption, o2: LanguageOption): Int {
        val isO1Target = (o1.locale.language == targetLanguage)
        val isO2Target = (o2.locale.language == targetLanguage)
        return compareValues(isO2Target, isO1Target)
    }
}
