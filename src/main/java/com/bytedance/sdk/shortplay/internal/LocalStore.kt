/*
 * Persists strings in a private preference file and does nothing before the SDK has a context.
 */
package com.bytedance.sdk.shortplay.internal

import android.content.Context

/** The SDK's small key-value store (shared preferences "pssdk"). */
object LocalStore {
    private fun prefs() = PSSDKInternal.getContext()?.getSharedPreferences("pssdk", Context.MODE_PRIVATE)

    /**
     * Falls back to defValue when there is no context yet or the stored value is null.
     */
    @JvmStatic
    fun getString(key: String, defValue: String?): String? = prefs()?.getString(key, defValue) ?: defValue

    @JvmStatic
    fun put(key: String, value: String?) {
        prefs()?.edit()?.putString(key, value)?.apply()
    }
}
