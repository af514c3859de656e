package com.bytedance.sdk.shortplay.internal.stragegy

import java.util.concurrent.ConcurrentHashMap

/** The SDK's strategy values (cloud settings in the original; here set at init, e.g. the request host). */
object StrategyCenterUtils {
    private val values = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun put(key: String, value: String) {
        values[key] = value
    }

    @JvmStatic
    fun getString(key: String, defValue: String): String = values[key] ?: defValue

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = values[key]?.toIntOrNull() ?: defValue

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = values[key]?.toLongOrNull() ?: defValue

    /** Event types switched off by the strategy key "event_report_blocklist" (comma list). */
    @JvmStatic
    fun isAllowEventReport(type: String?): Boolean =
        type == null || !(values["event_report_blocklist"] ?: "").split(',').contains(type)
}
