package parser

import org.json.JSONObject

/** A stored record: gives its fields as a map (for JSON) and reads itself back from a JSON object. */
interface RecordParser {
    fun getParams(): Map<String, Any>

    fun parse(jsonObj: JSONObject?): Any
}
