package json

import com.google.gson.Gson

/** The app's one Gson, for the records and entities it stores as JSON. */
object JsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson
}
