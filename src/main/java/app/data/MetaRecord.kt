/*
 * Holds a record with six fields that converts to a parameter map and can be rebuilt from a
 * JSONObject. getParams and parse both cover the same five fields and leave out extra, so a parsed
 * record always has an empty extra. toString includes all six fields.
 */
package app.data

import parser.RecordParser as ParamsProvider
import app.text.Strings
import org.json.JSONObject

data class MetaRecord(
    val key: String = "",
    val name: String = "",
    val level: Int = 0,
    val detail: String = "",
    val source: String = "",
    val extra: String = ""
) : ParamsProvider {

    override fun getParams(): Map<String, Any> {
        return mapOf(
            Strings.decode(byteArrayOf()) to key,
            Strings.decode(byteArrayOf()) to name,
            Strings.decode(byteArrayOf()) to level,
            Strings.decode(byteArrayOf()) to detail,
            Strings.decode(byteArrayOf()) to source
        )
    }

    override fun parse(json: JSONObject?): Any {
        // A null json returns this same instance, not a new default record.
        if (json == null) return this
        val key = json.optString(Strings.decode(byteArrayOf()))
        val name = json.optString(Strings.decode(byteArrayOf()))
        // Missing or non-numeric values become 0 through optInt, and missing strings become ""
        // through optString.
        val level = json.optInt(Strings.decode(byteArrayOf()))
        val detail = json.optString(Strings.decode(byteArrayOf()))
        val source = json.optString(Strings.decode(byteArrayOf()))
        return MetaRecord(
            key = key,
            name = name,
            level = level,
            detail = detail,
            source = source
        )
    }

    override fun toString(): String =
        "${Strings.decode(byteArrayOf())}$key${Strings.decode(byteArrayOf())}$name" +
            "${Strings.decode(byteArrayOf())}$level${Strings.decode(byteArrayOf())}$detail" +
            "${Strings.decode(byteArrayOf())}$source${Strings.decode(byteArrayOf())}$extra)"
}
