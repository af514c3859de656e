/*
 * Serves and stores JSON responses on disk per request type, following a remotely configured
 * strategy string. As an OkHttp interceptor, intercept reads the RequestCacheTag on a request. If
 * the strategy for that type allows caching and a fresh file exists, it returns a 200 response
 * built from that file without touching the network; otherwise it proceeds down the chain. save
 * takes a received response with its body text, trims old files of the same type and writes the
 * new one. Both paths first refresh the parsed strategies and share one lazily created cache
 * directory.
 */
package com.bytedance.sdk.shortplay.internal.net

import android.text.TextUtils
import com.bytedance.sdk.shortplay.internal.DeviceUtils
import com.bytedance.sdk.shortplay.internal.NetClient
import com.bytedance.sdk.shortplay.internal.PSSDKInternal
import com.bytedance.sdk.shortplay.internal.stragegy.StrategyCenterUtils
import java.io.File
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import okio.source
import org.json.JSONObject

/**
 * 磁盘缓存拦截器
 */
class DiskCacheInterceptor : Interceptor {
    /**
     * Resolved on first use from the app context; while no context is available it stays null, and
     * every cache lookup returns null.
     */
    private var cacheDir: File? = null
    /**
     * Last raw config seen; starting as null forces a parse on the first call, even when the
     * config is empty.
     */
    private var strategyRawStr: String? = null
    /**
     * Keyed by request type; rebuilt whenever the raw config string changes.
     */
    private val requestCacheStrategies = ConcurrentHashMap<String, CloudRequestCacheStrategy>()

    private fun checkIfCloudStrategyChanged() {
        val str = StrategyCenterUtils.getString("req_cache_strategy", "")
        // Reparse only on change; the map is cleared first, so an empty string leaves no
        // strategies and a parse error keeps only the entries read before it.
        if (strategyRawStr == null || strategyRawStr != str) {
            strategyRawStr = str
            requestCacheStrategies.clear()
            if (!TextUtils.isEmpty(str)) {
                try {
                    val jo = JSONObject(str)
                    for (key in jo.keys()) {
                        requestCacheStrategies[key] = CloudRequestCacheStrategy(jo.getJSONObject(key))
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun getCacheFile(key: String?): File? {
        if (TextUtils.isEmpty(key)) {
            return null
        }
        if (cacheDir == null) {
            val context = PSSDKInternal.getContext()
            if (context != null) {
                cacheDir = File(context.cacheDir, "pssdk" + File.separator + "rq")
            }
        }
        if (cacheDir == null) {
            return null
        }
        // The directory is recreated if it has been removed since it was first resolved.
        if (!cacheDir!!.exists()) {
            cacheDir!!.mkdirs()
        }
        // The cache key is used directly as the file name inside pssdk/rq under the app cache
        // directory.
        return File(cacheDir, key)
    }

    fun save(response: Response, data: String) {
        // Responses built by intercept from disk never set a receive time, so it stays 0 and a
        // cache hit is not written back to disk.
        if (response.receivedResponseAtMillis == 0L) {
            return
        }
        // Nothing is cached without a user ID.
        if (TextUtils.isEmpty(DeviceUtils.getUserID())) {
            return
        }
        val requestCacheTag = response.request.tag(RequestCacheTag::class.java)
        if (requestCacheTag != null) {
            checkIfCloudStrategyChanged()
            val strategy = requestCacheStrategies[(requestCacheTag as RequestCacheTag).requestType]
            // Both limits must be positive; a strategy missing either key disables caching for
            // that type.
            if (strategy != null && strategy.maxCount > 0 && strategy.expireTime > 0) {
                val cacheFile = getCacheFile(requestCacheTag.getCacheKey())
                if (cacheFile != null) {
                    //保存,不能太多
                    val dir = cacheFile.parentFile
                    if (dir != null && dir.exists() && dir.isDirectory) {
                        // Counts only files whose names start with the request type, so each type
                        // is capped on its own.
                        val files = dir.listFiles(FilenameFilter { dir, name ->
                            return@FilenameFilter name.startsWith(requestCacheTag.requestType)
                        })
                        if (files != null && files.size >= strategy.maxCount) {
                            //从最旧的开始删
                            Arrays.sort(files) { o1, o2 ->
                                return@sort java.lang.Long.compare(o1.lastModified(), o2.lastModified())
                            }
                            // Deletes oldest first until maxCount - 1 files remain, leaving room
                            // for the new one: with 5 files and maxCount 3, indices 0 to 2 are
                            // deleted and 2 remain.
                            for (i in files.indices) {
                                if (files.size - i < strategy.maxCount) {
                                    break
                                }
                                files[i].delete()
                            }
                        }
                    }

                    //保存
                    try {
                        // Write failures are ignored, so the response simply goes uncached.
                        val fos = FileOutputStream(cacheFile)
                        fos.write(data.toByteArray())
                        fos.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestCacheTag = request.tag(RequestCacheTag::class.java)
        if (requestCacheTag != null) {
            checkIfCloudStrategyChanged()
            val strategy = requestCacheStrategies[(requestCacheTag as RequestCacheTag).requestType]
            if (strategy != null && strategy.maxCount > 0 && strategy.expireTime > 0) {
                //有策略，检查是否有缓存
                val cacheFile = getCacheFile(requestCacheTag.getCacheKey())
                if (cacheFile != null && cacheFile.exists()) {
                    // expireTime is in milliseconds: a file written at T with expire_time 60 is
                    // served until T + 60000, then deleted so the request goes to the network.
                    if (cacheFile.lastModified() + strategy.expireTime > System.currentTimeMillis()) {
                        // The X-From-Cache header lets callers tell a disk hit from a network
                        // response.
                        val builder = Response.Builder()
                            .request(request)
                            .protocol(Protocol.HTTP_1_1)
                            .message("OK")
                            .code(200)
                            .addHeader(HEADER_CACHE_KEY, "1")
                        // The body streams from the file, with the file length as content length.
                        val body = cacheFile.inputStream().source().buffer().asResponseBody(NetClient.MEDIA_TYPE_JSON, cacheFile.length())
                        return builder.body(body).build()
                    } else {
                        //缓存过期
                        cacheFile.delete()
                    }
                }
            }
        }
        try {
            return chain.proceed(chain.request())
        } catch (e: Throwable) {
            // Non-IO exceptions are wrapped so every failure leaves the chain as an IOException.
            if (e is IOException) {
                throw e
            }
            throw IOException(e)
        }
    }

    /**
     * Holds the shared instance returned by instance().
     */
    object InstanceHolder {
        var instance = DiskCacheInterceptor()
    }

    companion object {
        private const val TAG = "DiskCacheInterceptor"
        const val HEADER_CACHE_KEY = "X-From-Cache"

        @JvmStatic
        fun instance() : DiskCacheInterceptor{
            return InstanceHolder.instance
        }
    }

    class CloudRequestCacheStrategy(json: JSONObject) {
        val maxCount: Int = json.optInt("count", 0)
        /**
         * The config value is in seconds and is stored in milliseconds; missing keys default to 0.
         */
        val expireTime: Long = json.optLong("expire_time", 0) * 1000

        override fun toString() : String{
            return super.toString()
        }
    }


}
