package convert

import com.google.gson.Gson

/** Room type converter of the Bidlec database: tags are stored as a JSON array. */
class Converters {
    fun toList(json: String?): List<String>? = json?.let { Gson().fromJson(it, Array<String>::class.java)?.toList() }
}
