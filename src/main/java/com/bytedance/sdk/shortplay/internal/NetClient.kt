/*
 * Process-wide HTTP client for the SDK's server API, built on one OkHttpClient whose timeouts,
 * disk-cache interceptor and per-call event listener are fixed when the singleton is first
 * created. post sends a JSON body to a path on the configured host, encrypting it with the V4
 * cypher when that succeeds and otherwise with AES under a fresh salt. It then decrypts the reply
 * according to its cypher field and hands the parsed JSON to the caller's listener. A reply
 * reporting a V4 encode or decode failure sends the request again once through the AES path.
 * simplePost is an unencrypted post to an absolute URL that returns the body text.
 */
package com.bytedance.sdk.shortplay.internal

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient.Builder as ClientBuilder
import okhttp3.EventListener
import okhttp3.Response as HttpResponse
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request.Builder as RequestBuilder
import okhttp3.ResponseBody

import android.net.Uri
import android.text.TextUtils
import android.util.Base64

import androidx.activity.POP9
import androidx.annotation.NonNull
import androidx.annotation.Nullable

import com.bytedance.sdk.component.pglcrypt.MVCryptUtils
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.internal.DataApi
import com.bytedance.sdk.shortplay.internal.net.DiskCacheInterceptor
import com.bytedance.sdk.shortplay.internal.net.RequestCacheTag
import com.bytedance.sdk.shortplay.internal.net.RequestEventListener
import com.bytedance.sdk.shortplay.internal.stragegy.StrategyCenterUtils

import java.io.IOException
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class NetClient private constructor() {
    companion object {
        @JvmField
        val MEDIA_TYPE_JSON: MediaType = "application/json;charset=utf-8".toMediaType()
        /**
         * Volatile so the double-checked lock in getInstance publishes a fully constructed client
         * to other threads.
         */
        @Volatile
        private var instance: NetClient? = null
        const val HEADER_SDK_VERSION: String = "sdk-version"
        const val DEFAULT_SERVER_HOST: String = "https://api.server.example"


        //v4 版本解密失败错误码
        private const val SERVER_ERROR_CODE_DECODE_4_FAIL = 10014

        //v4 版本加密失败错误码
        private const val SERVER_ERROR_CODE_ENCODE_4_FAIL = 10015
        private const val TAG = "PSSDK.NetClient"
        /**
         * These match the header names doPost sends as literals: x-pgli18n with value 4 marks a
         * V4-encrypted body, and Salt carries the AES salt.
         */
        const val HEADER_CYPHER_VER_KEY: String = "x-pgli18n"
        const val Salt: String = "Salt"

        /**
         * Lazily creates the single client; the constructor reads config and strategy values, so
         * they apply as they were at the first call.
         */
        @JvmStatic
        fun getInstance(): NetClient {
            if (instance == null) {
                synchronized(NetClient::class.java) {
                    if (instance == null) {
                        instance = NetClient()
                    }
                }
            }
            return instance!!
        }

        /**
         * 使用V4版本解密
         */
        @NonNull
        @JvmStatic
        fun decryptByV4(encryptStr: String): String {
            val result = MVCryptUtils.getInstance().cypher4Decrypt(encryptStr)
            if (result != null) {
                val second = result.second
                if (second != null) {
                    return second as String
                }
            }
            return ""
        }

        /**
         * The body must be JSON with a message field, or getString throws. cypher 4 decrypts
         * message with V4, and cypher 0 returns it as is. Any other value, including a missing
         * field read as -1, tries AES keyed from the salt; with an empty salt or a null AES result
         * the raw body comes back unchanged. For example, a V4 request (salt empty) answered with
         * cypher 1 yields the original envelope text.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun decryptResponseBody(resultBodyStr: String, salt: String, mInstanceId: String): String {
            var resultBodyStr = resultBodyStr
            val resultBody: JSONObject = JSONObject(resultBodyStr)
            val messageStr = resultBody.getString("message")
            val cypher = resultBody.optInt("cypher", -1)
            if (cypher == 4) {
                resultBodyStr = decryptByV4(messageStr)
            } else if (cypher == 0) {
                resultBodyStr = messageStr
            } else {
                DeviceUtils.printLongLog("$resultBodyStr, $salt/$mInstanceId")
                if (!TextUtils.isEmpty(salt)) {
                    val decryptBytes: ByteArray? = AES.decrypt(Base64.decode(messageStr, Base64.DEFAULT), Encrypt.buildAesKey(salt))
                    if (decryptBytes != null) {
                        resultBodyStr = String(decryptBytes)
                    }
                }
            }
            return resultBodyStr
        }

        /**
         * 使用AES加密
         */
        @Nullable
        @JvmStatic
        fun encryptByAES(request: JSONObject, salt: String): String? {
            // Returns null for an empty salt or a failed envelope. Otherwise the request JSON is
            // AES-encrypted with a salt-derived key, Base64-encoded with DEFAULT flags (line
            // breaks included) and placed in the message field of a new JSON object.
            var encryptRequestBody: String? = null
            if (!TextUtils.isEmpty(salt)) {
                val aesKey: String =
                    Encrypt.buildAesKey(salt)
                val encryptData: ByteArray =
                    AES.encrypt(request.toString().toByteArray(), aesKey)
                val data: String =
                    Base64.encodeToString(encryptData, Base64.DEFAULT)
                try {
                    val jsonBody: JSONObject = JSONObject()
                    jsonBody.put("message", data)
                    encryptRequestBody = jsonBody.toString()
                } catch (e: JSONException) {
                }
            }
            return encryptRequestBody
        }

        /**
         * Succeeds only when the result's first value is 0; any other status, a null result or any
         * thrown error, including a failed cast, gives null, so doPost falls back to AES.
         */
        @Nullable
        @JvmStatic
        fun encryptByV4(request: JSONObject): JSONObject? {
            try {
                val encryptRequestResult =
                    MVCryptUtils.getInstance().cypher4Encrypt(request)
                if ((encryptRequestResult != null) && (encryptRequestResult.first as Int) == 0) {
                    return encryptRequestResult.second as JSONObject?
                }
            } catch (t: Throwable) {
                ConsoleLogger.e("", t)
            }
            return null
        }
    }

    private val okHttpClient: OkHttpClient

    private fun doPost(
        urlPath: String,
        requestBody: JSONObject,
        listener: RequestJSONResultListener?,
        useV4CypherVer: Boolean,
        requestType: RequestType?
    ) {
        // The SDK config must be set, or the !! throws; its appId is appended to the URL as the
        // app_id query parameter.
        val mInstanceId: String = PSSDKInternal.getConfig()!!.appId
        val url: Uri = Uri.parse(getFullUrl(urlPath))
            .buildUpon().appendQueryParameter("app_id", mInstanceId).build()
        val okHttpRequestBuilder = RequestBuilder()
        okHttpRequestBuilder.url(url.toString())
        //使用V4
        var encryptedV4Body: JSONObject? = null
        if (useV4CypherVer) {
            encryptedV4Body = encryptByV4(requestBody)
        }
        //决定是否使用V4的结密结果，或v1的加密
        var encryptRequestBody: String? = null
        var salt: String = ""
        // V4 is used only when requested and when encryption returned a body. Otherwise a fresh
        // salt is generated for AES and sent in the Salt header. On the V4 path salt stays empty,
        // so the reply can only be read as cypher 4 or 0.
        if (encryptedV4Body != null) {
            okHttpRequestBuilder.addHeader("x-pgli18n", "4")
            encryptRequestBody = encryptedV4Body.toString()
        } else {
            salt = Encrypt.salt()
            encryptRequestBody = encryptByAES(requestBody, salt)
            okHttpRequestBuilder.addHeader("Salt", salt)
            DeviceUtils.printLongLog("$encryptRequestBody, $salt/$mInstanceId")
        }
        // If AES produced nothing, as with an empty salt, the plain request JSON is sent.
        val postBody: String? = if (encryptRequestBody != null) encryptRequestBody else requestBody.toString()
        okHttpRequestBuilder.addHeader(HEADER_SDK_VERSION, PSSDK.getVersion())
        okHttpRequestBuilder.addHeader("os", "android")
        okHttpRequestBuilder.post(postBody!!.toRequestBody(MEDIA_TYPE_JSON))
        // All four RequestType values qualify, so any non-null type gets a cache tag built from
        // its typeName and the unencrypted request body; a null type gets none.
        if ((requestType == RequestType.LIST) || (requestType == RequestType.DETAIL) || (requestType == RequestType.SEARCH) || (requestType == RequestType.CATEGORY)) {
            okHttpRequestBuilder.tag(
                RequestCacheTag::class.java,
                RequestCacheTag(requestType!!.typeName, requestBody)
            )
        }
        // AccessToken
        val token: String? = TokenHelper.getToken()
        if (!TextUtils.isEmpty(token)) {
            okHttpRequestBuilder.addHeader("accesstoken", token!!)
        }
        val call: Call = okHttpClient.newCall(okHttpRequestBuilder.build())
        // Captures the salt used for this request so the reply can be decrypted with it.
        val finalEncodeVer: String = salt
        call.enqueue(object : Callback {
            override fun onFailure(@NonNull call: Call, @NonNull e: IOException) {
                listener!!.onFailure(call, e)
            }

            override fun onResponse(@NonNull call: Call, @NonNull response: HttpResponse) {
                if (listener != null) {
                    val httpStatusCode: Int = response.code
                    // Any status other than 200, including other 2xx codes, is reported as a
                    // failure without reading the body.
                    if (httpStatusCode != 200) {
                        listener.onFailure(call, IOException("response httpCode is $httpStatusCode"))
                        return
                    }
                    try {
                        val resultBody: ResponseBody? = response.body
                        val rawBodyStr: String = resultBody!!.string()
                        var resultBodyStr: String? = Companion.decryptResponseBody(
                            rawBodyStr,
                            finalEncodeVer,
                            mInstanceId
                        )
                        if (resultBodyStr == null) {
                            listener.onFailure(call, IOException("response body is null"))
                            return
                        }

                        val result: JSONObject = JSONObject(resultBodyStr)
                        // Server codes 10014 and 10015 on a V4 request are reported and the same
                        // request is re-sent with V4 off; the retry passes false, so it cannot
                        // repeat.
                        if (useV4CypherVer) {
                            val resultCode: Int = result.optInt("code")
                            val resultMsg: String? = result.optString("message")
                            if ((resultCode == SERVER_ERROR_CODE_DECODE_4_FAIL) || (resultCode == SERVER_ERROR_CODE_ENCODE_4_FAIL)) {
                                AppLogger.reportRequestServerError(response, resultCode, resultMsg)
                                doPost(urlPath, requestBody, listener, false, requestType)
                                return
                            }
                        }

                        // The raw, still-encrypted body is cached only when the listener returns
                        // true.
                        if (listener.onSuccess(response, result)) {
                            DiskCacheInterceptor.instance().save(response, rawBodyStr)
                        }
                    } catch (e: Throwable) {
                        APMHelper.reportCustomError("response parse fail", "NetClient", e)
                        listener.onFailure(call, IOException(e))
                    }
                }
            }
        })
    }

    /**
     * 获取完整的请求URL
     *
     * @param urlMethod 请求URL的Method部分
     * @return 完整的请求URL
     */
    fun getFullUrl(urlMethod: String): String {
        // The host comes from the app_request_host strategy value, falling back to
        // DEFAULT_SERVER_HOST, and POP9.OOPPO combines it with the path.
        return POP9.OOPPO(
            StrategyCenterUtils.getString("app_request_host", DEFAULT_SERVER_HOST),
            urlMethod
        )
    }


    /**
     * Every public post tries V4 first; only doPost's retry turns it off.
     */
    fun post(urlPath: String, requestBody: JSONObject, listener: RequestJSONResultListener?, requestType: RequestType?) {
        doPost(urlPath, requestBody, listener, true, requestType)
    }

    /**
     * Unlike post, this adds no encryption, headers, app_id, cache tag or token, and ignores the
     * listener's return value; urlPath must be a full, non-null URL.
     */
    fun simplePost(urlPath: String?, requestBody: String, listener: RequestStringResultListener?) {
        val okHttpRequestBuilder = RequestBuilder()
        okHttpRequestBuilder.url(urlPath!!)
        okHttpRequestBuilder.post(requestBody.toRequestBody(MEDIA_TYPE_JSON))
        val call: Call = okHttpClient.newCall(okHttpRequestBuilder.build())
        call.enqueue(object : Callback {
            override fun onFailure(@NonNull call: Call, @NonNull e: IOException) {
                listener!!.onFailure(call, e)
            }

            override fun onResponse(@NonNull call: Call, @NonNull response: HttpResponse) {
                if (listener != null) {
                    val httpStatusCode: Int = response.code
                    if (httpStatusCode != 200) {
                        listener.onFailure(call, IOException("response code is $httpStatusCode"))
                        return
                    }
                    val responseBody: ResponseBody? = response.body
                    if (responseBody != null) {
                        val result: String = responseBody.string()
                        listener.onSuccess(response, result)
                    } else {
                        listener.onFailure(call, IOException("response body is null"))
                    }
                }
            }
        })
    }

    /**
     * typeName is passed to the RequestCacheTag that doPost attaches.
     */
    enum class RequestType(typeName: String) {
        LIST("list"), SEARCH("search"), DETAIL("detail"), CATEGORY("category");

        val typeName: String

        init {
            this.typeName = typeName
        }
    }

    /**
     * Callbacks arrive on OkHttp's worker threads via enqueue. For post, returning true from
     * onSuccess has DiskCacheInterceptor save the raw response body.
     */
    interface RequestResultListener<T> {
        fun onSuccess(response: HttpResponse, body: T): Boolean

        fun onFailure(call: Call, e: IOException)
    }

    interface RequestJSONResultListener : RequestResultListener<JSONObject>
    interface RequestStringResultListener : RequestResultListener<String>

    init {
        /**
         * The timeout comes from the SDK config when positive, otherwise from the request_timeout
         * strategy value, 15000 ms by default; a config value of 0 or -5, for example, gives the
         * strategy value.
         */
        var requestTimeoutMs: Long =
            PSSDKInternal.getConfig()?.requestTimeoutMs ?: 0L
        if (requestTimeoutMs <= 0L) {
            requestTimeoutMs = 0L
        }
        if (requestTimeoutMs <= 0L) {
            requestTimeoutMs =
                StrategyCenterUtils.getLong("request_timeout", 15000L)
        }
        ConsoleLogger.d("requestTimeoutMs is", requestTimeoutMs)
        val builder = ClientBuilder()
        val unit = TimeUnit.MILLISECONDS
        /**
         * The same value caps the whole call and each connect, read and write phase.
         */
        builder.callTimeout(requestTimeoutMs, unit)
        builder.connectTimeout(requestTimeoutMs, unit)
        builder.readTimeout(requestTimeoutMs, unit)
        builder.writeTimeout(requestTimeoutMs, unit)
        builder.addInterceptor(DiskCacheInterceptor())
        builder.eventListenerFactory(object : EventListener.Factory {
            @NonNull
            override fun create(@NonNull call: Call): EventListener {
                return RequestEventListener()
            }
        })
        okHttpClient = builder.build()
    }
}
