/*
 * Stateless helpers for lowercasing under a locale, mapping an integer code to a code-challenge
 * method name, and inflating a layout with a parent view's context.
 */
package com.bytedance.sdk.openadsdk.mediation.support.id

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Locale

/** The app-side helpers; the library-internal ones stand in CommonHelperLibraryCalls.kt. */
object CommonHelper {

    /**
     * Only v and l2 are read, so the result is v lowercased under l2.
     */
    fun toLowerCaseLocale(locale: Locale, unused0: String, v: String, l2: Locale, unused1: String): String {
        val result = v.lowercase(l2)
        return result
    }

    /**
     * Any code other than 1 or 2 throws NullPointerException.
     */
    fun codeChallengeMethod(param: Int): String {
        return when (param) {
            1 -> {
                "S256"
            }
            2 -> {
                "PLAIN"
            }
            else -> throw NullPointerException()
        }
    }

    fun inflate(viewGroup: ViewGroup, msg: Int, tag: ViewGroup?, flag: Boolean): View {
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.getContext())
        return inflater.inflate(msg, tag, flag)
    }
}
