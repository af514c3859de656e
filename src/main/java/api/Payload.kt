package api

/**
 * The app API's answer {code, message, data}: code "0" when the call went through (the code kept as text, as the
 * callers parse it). The callers' other names for it: app.list2 SearchPayload, network.ApiResponse,
 * app.api.ApiResponse, app.response.KeyPayload; their member names are below.
 */
class Payload(val code: String, val message: String, val data: Any?) {
    fun isDefaultKey(): Boolean = code == "0"

    val codeText: String get() = code
    val text: String get() = code
    val errorMessage: String get() = message
    val flag: String get() = message
    val payload: Any? get() = data
    val INJECT: Any? get() = data
}
