/*
 * Describes a search tag, a numeric code with its display text. It maps to and from JSON through
 * JsonModel.
 */
package app.drama2

import app.text.Strings
import model.JsonModel
import org.json.JSONObject

data class StatusInfo(
    @JvmField val code: Int = 0,
    @JvmField val text: String = ""
) : JsonModel {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    @JvmField
    var state: Int = 0

    override fun toMap(): Map<String, Any> {
        return mapOf(
            Strings.decode(byteArrayOf()) to code,
            Strings.decode(byteArrayOf()) to text
        )
    }

    /**
     * With null JSON the current instance is returned unchanged.
     */
    override fun fromJson(json: JSONObject?): Any {
        return json?.let {
            StatusInfo(
                it.optInt(Strings.decode(byteArrayOf())),
                it.optString(Strings.decode(byteArrayOf()))
            )
        } ?: this
    }
}
