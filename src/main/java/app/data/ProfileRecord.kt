/*
 * Holds a flat record of text fields, integers and a string list, and converts it both ways.
 * getParams flattens it into an ordered map under De keys, and parse builds a new record from a
 * JSONObject read under the same keys. parse never changes the receiver; each field missing from
 * the JSON falls back to the receiver's current value.
 */
package app.data

import app.text.Strings
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import json.JsonProvider
import org.json.JSONObject
import parser.RecordParser

/**
 * widthValue and heightValue default to 1 while every other number defaults to 0.
 */
data class ProfileRecord(
    val titleText: String = "",
    val subtitleText: String = "",
    val summaryText: String = "",
    val countValue: Int = 0,
    val labelText: String = "",
    val noteText: String = "",
    val sizeValue: Int = 0,
    val tagText: String = "",
    val items: List<String> = listOf(),
    val bodyText: String = "",
    val rankValue: Int = 0,
    val pathText: String = "",
    val startValue: Int = 0,
    val endValue: Int = 0,
    val footerText: String = "",
    val widthValue: Int = 1,
    val heightValue: Int = 1,
    val weightValue: Int = 0,
    val versionValue: Int = 0,
) : RecordParser {
    override fun getParams(): Map<String, Any> {
        // A linked map keeps insertion order, so anything iterating the params sees the fields in
        // the order written below.
        val mapValue = linkedMapOf<String, Any>()
        mapValue[De.B46A678F] = titleText
        mapValue[De.FE287D0E] = subtitleText
        mapValue[De.F85A0A34] = summaryText
        mapValue[De.B90295B5] = countValue
        mapValue[De.DB47CC78] = labelText
        mapValue[De.AABB6006] = noteText
        mapValue[De.BB4AC5AD] = sizeValue
        mapValue[De.DA2F457A] = tagText
        // The list goes in as a List object, not as a JSON array.
        mapValue[De.F9CBC07E] = items
        mapValue[De.B5D9C4B9] = bodyText
        mapValue[De.BBDDE805] = rankValue
        mapValue[De.CCDCF9E6] = pathText
        mapValue[De.C436BA8F] = startValue
        mapValue[De.AB9000EE] = endValue
        mapValue[De.BF8BA563] = footerText
        mapValue[De.AE6EBCD6] = widthValue
        mapValue[De.A95D8C73] = heightValue
        mapValue[De.D6BB581C] = weightValue
        mapValue[De.D48E30C8] = versionValue
        return mapValue
    }

    // Fields missing from the JSON keep this record's current values.
    override fun parse(jsonObj: JSONObject?): Any {
        // A null object returns this same instance unchanged.
        if (jsonObj != null) {
            val title = jsonObj.optString(De.B46A678F, titleText)
            val subtitle = jsonObj.optString(De.FE287D0E, subtitleText)
            val summary = jsonObj.optString(De.F85A0A34, summaryText)
            // optInt coerces numbers, so a JSON value of 3.7 gives 3; a value it cannot convert
            // falls back to the current count.
            val count = jsonObj.optInt(De.B90295B5, countValue)
            val label = jsonObj.optString(De.DB47CC78, labelText)
            val note = jsonObj.optString(De.AABB6006, noteText)
            val size = jsonObj.optInt(De.BB4AC5AD, sizeValue)
            val tag = jsonObj.optString(De.DA2F457A, tagText)
            val itemsArray = jsonObj.optJSONArray(De.F9CBC07E)
            // Unlike the other fields, an absent or non-array items entry yields an empty list
            // rather than the current items.
            val itemList: List<String> = when {itemsArray==null->ArrayList<String>();
            else ->{
                // The anonymous TypeToken subclass keeps the List<String> element type for Gson,
                // which re-reads the array from its JSON text.
                val listType: Type = object : TypeToken<List<String>>() {}.type
                JsonProvider.gson().fromJson(itemsArray.toString(), listType)}}
            val body = jsonObj.optString(De.B5D9C4B9, bodyText)
            val rank = jsonObj.optInt(De.BBDDE805, rankValue)
            val path = jsonObj.optString(De.CCDCF9E6, pathText)
            val start = jsonObj.optInt(De.C436BA8F, startValue)
            val end = jsonObj.optInt(De.AB9000EE, endValue)
            val footer = jsonObj.optString(De.BF8BA563, footerText)
            val width = jsonObj.optInt(De.AE6EBCD6, widthValue)
            val height = jsonObj.optInt(De.A95D8C73, heightValue)
            val weight = jsonObj.optInt(De.D6BB581C, weightValue)
            val version = jsonObj.optInt(De.D48E30C8, versionValue)
            // Arguments are positional in constructor order, and many neighbours share a type, so
            // a swap would still compile.
            return ProfileRecord(title, subtitle, summary, count, label, note, size, tag, itemList, body, rank, path, start, end, footer, width, height, weight, version)}
        return this
    }

}
