/*
 * Converts dp to whole pixels for the screen's density.
 */
package com.bytedance.sdk.shortplay.internal

import android.content.Context

object UIUtils {
    @JvmStatic
    fun dp2Px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
