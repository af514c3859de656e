/*
 * Wraps each outgoing call in a signed, encrypted envelope and turns each incoming body into a
 * rebuilt JSON body. intercept collects client id, timestamp and request parameters into new
 * headers, and for one request method it also re-posts the body as an encrypted payload. After the
 * call, a successful response goes to processResponse, which decrypts one field of the body and
 * reassembles selected fields. A failed status, or any exception while handling the response,
 * yields a synthetic JSON body that carries a code and a message instead.
 */
package advertising

import android.util.Base64
import codec.PropertyKeys
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.ttvideoengine.pairDecodedWithString
import errors.HttpErrors
import errors.HttpException
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response as HttpResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer as DataBuffer
import app.core.AppUtils
import w1.ApiUtils
import storage.JsonUtils
import storage.ConfigStore
import app.text.Strings
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.text.Charsets
import kotlinx.coroutines.runBlocking

class ResponseDecryptInterceptor : Interceptor {
    /**
     * Counts processed responses while a stored config value is non-empty; once the count passes
     * 10, each later response overwrites that value with an empty string.
     */
    @JvmField
    var clearAttempts = 0

    override fun intercept(chain: Chain): HttpResponse {
        val realChain = chain
        val startTime = System.currentTimeMillis()
        val request = realChain.request()
        // Original headers are captured here because the builder later replaces the whole header
        // set with the new map, so they reach the server only inside the encrypted parameters.
        val requestHeaders = request.headers.toMap()
        val headers = HashMap<String, String?>()
        headers[PropertyKeys.resolve(Strings.decode(byteArrayOf()))] = AppUtils.getClientId()
        val paramsKey = PropertyKeys.resolve(Strings.decode(byteArrayOf()))
        val extraParams = arrayOf<Pair<String, Any?>>().toMutableList()
        val extraMap = HashMap<String, Any?>()
        // Common request parameters, merged with the original request headers, then signed and encrypted
        @Suppress("UNCHECKED_CAST")
        val params = runBlocking(EmptyCoroutineContext) { requestParams(startTime) }
        // putAll runs after the common parameters are built, so a request header with the same
        // name overwrites the common value.
        if (requestHeaders.isNotEmpty()) {
            params.putAll(requestHeaders)
        }
        Strings.decode(byteArrayOf())
        JsonUtils.toJson(params)
        // Any failure while signing or encrypting leaves this header set to an empty string, and
        // the request is still sent.
        headers[paramsKey] = runCatching {
            if (extraParams.isNotEmpty()) {
                extraMap.putAll(extraParams)
            }
            if (extraMap.isNotEmpty()) {
                params[RequestKeys.extraParamsKey.value] = JsonUtils.toJson(extraMap)
            }
            // The signature covers every parameter present at this point, including the
            // extra-params entry, with values stringified; the sign entry itself is added after
            // signing, so it is not part of the signed input.
            params[RequestKeys.signKey.value] = ApiUtils.signParams(params.mapValues { it.value?.toString() })
            ApiUtils.encrypt(JsonUtils.toJson(params))
        }.getOrElse { "" }
        headers[PropertyKeys.resolve(Strings.decode(byteArrayOf()))] = startTime.toString()

        val builder = request.newBuilder()
        // Only requests with this one method and a non-null body are rewritten; others keep their
        // original body.
        if (realChain.request().method == Strings.decode(byteArrayOf())) {
            val body = realChain.request().body
            if (body != null) {
                // The original body is wrapped into a signed, encrypted JSON payload
                val buffer = DataBuffer()
                // The body is written into a buffer and read back as UTF-8, then paired with the
                // same timestamp used in the headers before signing.
                body.writeTo(buffer)
                val bodyMap = hashMapOf<String, Any>(
                    PropertyKeys.resolve(Strings.decode(byteArrayOf())) to buffer.readUtf8(),
                    PropertyKeys.resolve(Strings.decode(byteArrayOf())) to startTime.toString()
                )
                bodyMap[PropertyKeys.resolve(Strings.decode(byteArrayOf()))] = ApiUtils.signParams(bodyMap.mapValues { it.value.toString() })
                // The signed map is encrypted as a whole and sent as a single-field JSON object.
                val jsonBody = JsonUtils.toJson(hashMapOf(PropertyKeys.resolve(Strings.decode(byteArrayOf())) to ApiUtils.encrypt(JsonUtils.toJson(bodyMap))))
                val mediaType = Strings.decode(byteArrayOf()).toMediaTypeOrNull()
                builder.post(jsonBody.toRequestBody(mediaType))
            }
        }
        // Null header values become empty strings, because OkHttp headers cannot hold null.
        builder.headers(headers.mapValues { it.value.orEmpty() }.toHeaders())

        var response = realChain.proceed(builder.build())
        val processedResponse = runCatching {
            if (response.isSuccessful) {
                // response is reassigned only after processResponse returns, so if decryption or
                // parsing throws, the error path below still sees the original response.
                response = processResponse(response)
                response
            } else {
                throw response.body?.let { HttpException(HttpErrors.parse(it, response)) } ?: Exception()
            }
        }
        val error = processedResponse.exceptionOrNull()
        if (error != null) {
            Strings.decode(byteArrayOf())
            val url = response.request.url
            val code: String
            val message: String?
            run {
                // An HttpException supplies its own code and message; any other failure falls back
                // to the HTTP status code and reason phrase.
                val pair = if (error is HttpException) {
                    Pair(error.code.toString(), error.message)
                } else {
                    Pair(response.code.toString(), response.message)
                }
                code = pair.first
                message = pair.second
            }
            val map = hashMapOf<String, Any?>(
                pairDecodedWithString(code, byteArrayOf()),
                PropertyKeys.resolve(Strings.decode(byteArrayOf())) to 0,
                PropertyKeys.resolve(Strings.decode(byteArrayOf())) to null,
                pairDecodedWithString(message.orEmpty(), byteArrayOf())
            )
            Strings.decode(byteArrayOf())
            JsonUtils.toJson(map)
            val newBody = JsonUtils.toJson(map)
            // The rebuilt response keeps the original status code and headers and swaps only the
            // body for the error JSON.
            val newResponse = response.newBuilder().apply {
                body(newBody.toResponseBody(Strings.decode(byteArrayOf()).toMediaTypeOrNull()))
            }
            return newResponse.build()
        } else {
            return processedResponse.getOrThrow()
        }
    }

    fun processResponse(rawResponse: HttpResponse): HttpResponse {
        // Reading the body consumes it, so the original response body cannot be read again; a null
        // or empty body falls back to a fixed default string.
        val responseString = rawResponse.body?.string()?.takeIf(String::isNotEmpty) ?: Strings.decode(byteArrayOf())
        val responseType = object : TypeToken<HashMap<String, Any>>() {}.type
        val responseMap: HashMap<String, Any> = JsonUtils.fromJson(responseString, responseType)
        val encryptedData = (responseMap[PropertyKeys.resolve(Strings.decode(byteArrayOf()))] as String?) ?: ""
        val decryptedString = try {
            // The IV reuses the key bytes, so decryption depends only on ENCRYPTION_KEY and the
            // Base64 payload without line wrapping.
            ApiUtils.ENCRYPTION_KEY.run {
                val secretKey = SecretKeySpec(toByteArray(Charsets.UTF_8), Strings.decode(byteArrayOf()))
                val iv = IvParameterSpec(secretKey.encoded)
                val cipher = Cipher.getInstance(Strings.decode(byteArrayOf()))
                cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
                String(cipher.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP)), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // The prefix decides whether the plaintext is parsed as a JSON object or a JSON array.
        val dataJson = if (decryptedString.startsWith(Strings.decode(byteArrayOf()))) {
            JsonUtils.toJsonElement(decryptedString, JsonObject::class.java)
        } else {
            JsonUtils.toJsonElement(decryptedString, JsonArray::class.java)
        }
        val domain = rawResponse.request.url.host
        if (!domain.contains(PropertyKeys.resolve(Strings.decode(byteArrayOf())))) {
            Strings.decode(byteArrayOf())
            dataJson.toString()
        }
        // Four fields are copied unchanged from the outer response map, and the decrypted element
        // is added as the fifth entry.
        val processedData = hashMapOf(
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to responseMap[PropertyKeys.resolve(Strings.decode(byteArrayOf()))],
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to responseMap[PropertyKeys.resolve(Strings.decode(byteArrayOf()))],
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to responseMap[PropertyKeys.resolve(Strings.decode(byteArrayOf()))],
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to responseMap[PropertyKeys.resolve(Strings.decode(byteArrayOf()))],
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to dataJson
        )
        // The stored value is cleared once more than 10 responses were seen while it was set
        if (!ConfigStore.getString(PropertyKeys.resolve(Strings.decode(byteArrayOf()))).isNullOrEmpty()) {
            clearAttempts++
            if (clearAttempts > 10) {
                ConfigStore.saveString(PropertyKeys.resolve(Strings.decode(byteArrayOf())), "")
            }
        }
        // Status and headers are kept; only the body is replaced by the reassembled JSON.
        return rawResponse.newBuilder().apply {
            body(JsonUtils.toJson(processedData).toResponseBody(Strings.decode(byteArrayOf()).toMediaTypeOrNull()))
        }.build()
    }
}
