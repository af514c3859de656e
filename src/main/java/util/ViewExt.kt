/*
 * Forwards to AppUtils under the short names callers use. The pairs show/visible, hide/gone and
 * getColor/colorFor each reach one AppUtils method.
 */
package util

import android.view.View
import android.widget.TextView
import app.core.AppUtils

// The view helpers of the hub (app.core.AppUtils) under the names the adapters import.

fun View.show() = AppUtils.show(this)

fun View.visible() = AppUtils.show(this)

fun View.hide() = AppUtils.hide(this)

fun View.gone() = AppUtils.hide(this)

fun TextView.applySystemTypeface() = AppUtils.applySystemTypeface(this)

/**
 * The JVM name keeps this function from clashing with the extension above, which compiles to a
 * static method with the same TextView signature.
 */
@JvmName("applySystemTypefaceTo")
fun applySystemTypeface(view: TextView) = AppUtils.applySystemTypeface(view)

fun TextView.setNormalTypeface() = AppUtils.setNormalTypeface(this)

fun TextView.applyUnselectedStyle() = AppUtils.applyUnselectedStyle(this)

fun getColor(resId: Int): Int = AppUtils.getColor(resId)

fun loadCover(manager: com.bumptech.glide.RequestManager, view: View, item: app.data.DramaItem) = AppUtils.loadCover(manager, view, item)

fun colorFor(resId: Int): Int = AppUtils.getColor(resId)

fun getScreenWidth(): Int = AppUtils.getScreenWidth()
