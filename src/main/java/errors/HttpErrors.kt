package errors

import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

/** The app API's error answer: the `{code, message}` of the body, else the HTTP status and message. */
object HttpErrors {
    fun parse(body: ResponseBody, response: Response): Pair<Int, String?> = runCatching {
        val json = JSONObject(body.string())
        json.getInt("code") to json.optString("message")
    }.getOrElse { response.code to response.message }
}

class HttpException(error: Pair<Int, String?>) : Exception(error.second) {
    val code: Int = error.first
}
