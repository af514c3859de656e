package app.json

import com.google.gson.Gson
import json.JsonProvider

/** The app's one Gson (json.JsonProvider) under the name some callers give it. */
object GsonProvider {
    @JvmStatic
    fun get(): Gson = JsonProvider.gson()
}
