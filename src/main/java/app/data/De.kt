/*
 * Gives plain string literals names that say nothing of their use, so each value is the only guide
 * to where it belongs. Being const, the values are copied into the calling code when it is
 * compiled.
 */
package app.data

/** Decoded text constants of the data package: the profile record's JSON keys and the error messages. */
object De {
    /**
     * A changed value reaches other modules only after they are compiled again.
     */
    const val B46A678F = "title"
    const val FE287D0E = "subtitle"
    const val F85A0A34 = "summary"
    const val B90295B5 = "count"
    const val DB47CC78 = "label"
    const val AABB6006 = "note"
    const val BB4AC5AD = "size"
    const val DA2F457A = "tag"
    const val F9CBC07E = "items"
    const val B5D9C4B9 = "body"
    const val BBDDE805 = "rank"
    const val CCDCF9E6 = "path"
    const val C436BA8F = "start"
    const val AB9000EE = "end"
    const val BF8BA563 = "footer"
    const val AE6EBCD6 = "width"
    const val A95D8C73 = "height"
    const val D6BB581C = "weight"
    const val D48E30C8 = "version"

    /**
     * These values are sentences rather than single-word keys.
     */
    const val BDF4F615 = "Not available in this region"
    const val AA60F16F = "All sources failed"
    const val BCEBE48E = "No content"
    const val C3FF79F1 = "Request timed out"
    const val BD734A6D = "Missing data"
}
