/*
 * Holds five rate settings and converts them to and from key/value form. getParams exposes them as
 * a map, and parse builds a new instance from a JSON object. hashCode and toString are written by
 * hand.
 */
package app.core

import parser.RecordParser as ParamsProvider
import app.text.Strings
import org.json.JSONObject

data class RateParams(
    val level: Int,
    val size: Int,
    val limit: Int,
    val interval: Int,
    val name: String
) : ParamsProvider {


    /**
     * All numbers start at zero and the name starts empty, so parse called on this instance falls
     * back to those values.
     */
    constructor() : this(0, 0, 0, 0, "")


    override fun getParams(): Map<String, Any> = mapOf(
        Strings.decode(byteArrayOf()) to level,
        Strings.decode(byteArrayOf()) to name,
        Strings.decode(byteArrayOf()) to size,
        Strings.decode(byteArrayOf()) to limit,
        Strings.decode(byteArrayOf()) to interval
    )

    override fun parse(json: JSONObject?): Any {
        // A null JSON object returns this same instance. A missing key keeps this instance's value
        // for that field; for example, JSON without the size key copies size from this instance.
        return json?.let {
            RateParams(
                level = it.optInt(Strings.decode(byteArrayOf()), level),
                size = it.optInt(Strings.decode(byteArrayOf()), this.size),
                limit = it.optInt(Strings.decode(byteArrayOf()), this.limit),
                interval = it.optInt(Strings.decode(byteArrayOf()), this.interval),
                name = it.optString(Strings.decode(byteArrayOf()), this.name)
            )
        } ?: this
    }

    // Hash in field order: level, name, size, limit, interval
    override fun hashCode(): Int {
        // With level 1, an empty name and the other fields 0, the result is 1 * 31^4 = 923521.
        var result = level.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + size.hashCode()
        result = result * 31 + limit.hashCode()
        result = result * 31 + interval.hashCode()
        return result
    }

    override fun toString(): String {
        return Strings.decode(byteArrayOf()) + level + Strings.decode(byteArrayOf()) + name + Strings.decode(byteArrayOf()) + size + Strings.decode(byteArrayOf()) + limit + Strings.decode(byteArrayOf()) + interval + ")"
    }
}
