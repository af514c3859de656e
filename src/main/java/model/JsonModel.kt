package model

import org.json.JSONObject

/** A value that writes itself to a map and reads a copy of itself from JSON. */
interface JsonModel {
    fun toMap(): Map<String, Any>
    fun fromJson(json: JSONObject?): Any
}
