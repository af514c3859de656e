/*
 * Wraps the shared Gson so any value can be written to JSON and read back as a given Type or
 * class.
 */
package storage

import json.JsonProvider
import java.lang.reflect.Type

/** JSON through the app's Gson (json.JsonProvider). */
object JsonUtils {
    fun toJson(value: Any?): String = JsonProvider.gson().toJson(value)

    fun <T> fromJson(json: String, type: Type): T = JsonProvider.gson().fromJson(json, type)

    fun <T> toJsonElement(json: String, type: Class<T>): T = JsonProvider.gson().fromJson(json, type)
}
