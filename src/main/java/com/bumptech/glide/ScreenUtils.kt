package com.bumptech.glide

import android.graphics.Point
import app.core.AppUtils

/** The screen size in pixels (width as x) from the display metrics. */
object ScreenUtils {
    @JvmStatic
    fun getScreenSize(real: Boolean): Point {
        val metrics = AppUtils.getApplication().resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}
