/*
 * Wraps the SDK's content HTTP calls: series feeds, categories, episode detail, search,
 * per-episode behavior counts, and collect or like actions. Most entry points follow one path.
 * Arguments are checked on the caller's thread, then work moves to ThreadUtils.runOnWorkThread,
 * where runOnTokenValid gates on initialization, audience eligibility and token refresh. A JSON
 * body built on createRequestBaseBody is then posted through NetClient. Response handlers treat a
 * nonzero "code" as a server error reported via AppLogger, and otherwise parse the payload into
 * SDK types for the listener. reportPVToApm is the exception: it posts a prepared body without the
 * gate or the base fields.
 */
package com.bytedance.sdk.ixdatra.internal

import android.text.TextUtils
import com.bytedance.sdk.ixdatra.api.EpisodeData
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.shortplay.internal.*
import com.bytedance.sdk.shortplay.internal.ConsoleLogger
import okhttp3.Call
import okhttp3.Response as HttpResponse
import java.io.IOException
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DataApi {

    companion object {
        private const val TAG = "PSSDK.DataApi"

        /**
         * Orders episodes ascending by index by subtracting indices, so indices 3, 1, 2 sort to 1,
         * 2, 3. Applied to each series' episode list in the feed, latest-feed and search replies.
         */
        private val sEpisodeListComparator: Comparator<EpisodeData> = object : Comparator<EpisodeData> {
            override fun compare(o1: EpisodeData, o2: EpisodeData): Int {
                return o1.index - o2.index
            }

        }

        /**
         * Same ascending-by-index order, reached through each EpisodePlayData's EpisodeData. Only
         * requestEpisodeList uses it, so a detail page reaches the listener in episode order
         * whatever order the server sent.
         */
        private val sEpisodePlayListComparator: Comparator<EpisodePlayData> =
            object : Comparator<EpisodePlayData> {
                override fun compare(o1: EpisodePlayData, o2: EpisodePlayData): Int {
                    return o1.episodeData.index - o2.episodeData.index
                }

            }

        /**
         * Copies list elements in order, null entries included. Null or empty input yields null
         * rather than an empty array. org.json's JSONObject.put removes the key when the value is
         * null, so callers omit that filter field from the body instead of sending [].
         */
        private fun convert2Array(list: List<Any?>?): JSONArray? {
            if (list == null || list.isEmpty()) {
                return null
            }

            val jsonArray = JSONArray()
            for (v in list) {
                jsonArray.put(v)
            }
            return jsonArray
        }

        /**
         * Sets or clears the collected state of one series for the current user. A failure from
         * runOnTokenValid is forwarded unchanged to the listener. The listener is optional: with
         * null the request is still sent and only logging records the outcome.
         */
        @JvmStatic
        fun collect(ixdaTraId: Long, collected: Boolean, listener: PSSDK.ActionResultListener?) {
            // The string passed to IRunnable is the tag ThreadUtils receives for this work item;
            // both the gate and the request run inside it.
            ThreadUtils.runOnWorkThread(object: ThreadUtils.IRunnable("reportCollect") {
                override fun run() {
                    runOnTokenValid(object : PSSDK.ActionResultListener {
                        override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                            if (listener != null) {
                                listener.onFail(errorInfo)
                            }
                        }

                        // Reached only after the gate succeeds. The body is built here, so package
                        // name, signature and user id are read at send time, not when collect was
                        // called.
                        override fun onSuccess() {
                            val body = createRequestBaseBody()
                            try {
                                body.put("ixdatra_id", ixdaTraId)
                                // Encodes the flag as 1 for collected and 2 for not collected,
                                // rather than sending a boolean.
                                body.put("operate", if (collected) 1 else 2)
                            } catch (jsonException: JSONException) {
                            }
                            // The trailing null is the request type argument. The list, category,
                            // search and detail calls pass a NetClient.RequestType instead, while
                            // both actions pass null.
                            NetClient.getInstance().post("/ps/ixdatra/collect", body, object : NetClient.RequestJSONResultListener {

                                // An HTTP success can still be a logical failure. Any "code" other
                                // than 0 is reported to AppLogger with the response, then passed
                                // to the listener as an ErrorInfo with the server's code and
                                // message. optInt returns 0 when "code" is missing, so a body
                                // without it counts as success.
                                override fun onSuccess(response: HttpResponse, result: JSONObject): Boolean {
                                    try {
                                        val code = result.optInt("code")
                                        val message = result.optString("message")
                                        ConsoleLogger.d("collect.logId=", result.optString("req_id"))
                                        if (code != 0) {
                                            AppLogger.reportRequestServerError(
                                                response, code, message
                                            )
                                            if (listener != null) {
                                                listener.onFail(PSSDK.ErrorInfo(code, message))
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onSuccess()
                                            }
                                        }

                                        // Returns true once the outcome has been handed to the
                                        // listener. Returns false only when the handler throws;
                                        // that case is logged and the listener is not called.
                                        return true
                                    } catch (e: Exception) {
                                        ConsoleLogger.e("parse response exception", e)
                                        return false
                                    }
                                }

                                // Network or I/O failures become ErrorInfo code -1 with the
                                // exception message, which can be null.
                                override fun onFailure(call: Call, e: IOException
                                ) {
                                    if (listener != null) {
                                        listener.onFail(PSSDK.ErrorInfo(-1, e.message))
                                    }
                                }
                            }, null)
                        }
                    })
                }
            })
        }

        /**
         * Builds the fields every request shares: package name, signature info and user id. Each
         * call returns a new object, so callers add their own keys without touching other
         * requests.
         */
        fun createRequestBaseBody(): JSONObject {
            val jsonObject = JSONObject()
            // The three puts run in order inside one try. If one throws, for example when
            // getContext returns null and the !! check fails, the later keys are skipped and the
            // partly filled body is still returned.
            try {
                jsonObject.put("package_name", PSSDKInternal.getContext()!!.packageName)
                jsonObject.put("apk_sign", DeviceUtils.getSelfSignatureInfo())
                jsonObject.put("user_id", DeviceUtils.getUserID())
            } catch (e: Exception) {
            }
            return jsonObject
        }

        /**
         * Variant used for episode detail. A non-empty language gives a one-element array, and
         * null or "" falls back to the device language, so the array holds exactly one entry.
         */
        private fun getLanguages(language: String?): JSONArray {
            val array = JSONArray()
            if (!TextUtils.isEmpty(language)) {
                array.put(language)
            }
            if (array.length() == 0) {
                array.put(DeviceUtils.getDeviceLanguage())
            }
            return array
        }

        /**
         * Variant used by the feed, latest-feed and search calls with the SDK's subtitle language
         * list. Entries are copied in order. A null or empty list falls back to one entry holding
         * the device language, so the body never carries an empty language array.
         */
        private fun getLanguages(languages: List<String>?): JSONArray {
            val array = JSONArray()
            if (languages != null) {
                for (p in languages) {
                    array.put(p)
                }
            }
            if (array.length() == 0) {
                array.put(DeviceUtils.getDeviceLanguage())
            }
            return array
        }

        /**
         * Queues the play-info refresh for one episode on the work thread under the tag
         * "ref_pla_tok". DataApiClosure11 receives the episode data and the optional listener and
         * performs the work.
         */
        @JvmStatic
        fun refreshPlayInfoList(
            episodePlayData: EpisodePlayData,
            listener: PSSDK.ActionResultListener?
        ) {
            ThreadUtils.runOnWorkThread(DataApiClosure11("ref_pla_tok", episodePlayData, listener))
        }

        /**
         * Sends a like or unlike for one episode of a series, with the playback position at which
         * the user acted. Same flow as collect: work thread, runOnTokenValid, base body plus
         * action fields, and the same code-0 success rule.
         */
        @JvmStatic
        fun reportLikeAction(
            ixdaTraId: Long, vid: Long,
            isLike: Boolean, likePosition: Int,
            listener: PSSDK.ActionResultListener?
        ) {
            ThreadUtils.runOnWorkThread(object : ThreadUtils.IRunnable("reportLike") {
                override fun run() {
                    runOnTokenValid(object : PSSDK.ActionResultListener {
                        override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                            if (listener != null) {
                                listener.onFail(errorInfo)
                            }
                        }

                        override fun onSuccess() {
                            val body = createRequestBaseBody()
                            try {
                                body.put("ixdatra_id", ixdaTraId)
                                body.put("episode_id", vid)
                                // 1 marks a like and 2 an unlike, the same operate encoding
                                // collect uses.
                                body.put("operate", if (isLike) 1 else 2)
                                // likePosition is sent as given under current_play_time; no unit
                                // conversion happens here.
                                body.put("current_play_time", likePosition)
                            } catch (jsonException: JSONException) {
                            }
                            NetClient.getInstance().post("/ps/ixdatra/like", body, object : NetClient.RequestJSONResultListener {

                                override fun onSuccess(response: HttpResponse, result: JSONObject): Boolean {
                                    try {
                                        val code = result.optInt("code")
                                        val message = result.optString("message")
                                        ConsoleLogger.d("like.logId=", result.optString("req_id"))
                                        if (code != 0) {
                                            AppLogger.reportRequestServerError(
                                                response, code, message
                                            )
                                            if (listener != null) {
                                                listener.onFail(PSSDK.ErrorInfo(code, message))
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onSuccess()
                                            }
                                        }
                                        // Same contract as collect's handler: true after the
                                        // listener has been told, false when handling throws.
                                        return true
                                    } catch (e: Exception) {
                                        ConsoleLogger.e("parse response exception", e)
                                        return false
                                    }
                                }

                                override fun onFailure(call: Call, e: IOException
                                ) {
                                    if (listener != null) {
                                        listener.onFail(PSSDK.ErrorInfo(-1, e.message))
                                    }
                                }
                            }, null)
                        }
                    })

                }
            })
        }

        /**
         * Posts an already prepared JSON body, as a string, to the full host address supplied. It
         * is issued directly from the caller's thread: no work-thread hop, no runOnTokenValid, no
         * base fields. Neither callback does anything with the outcome.
         */
        fun reportPVToApm(body: JSONObject, host: String) {
            NetClient.getInstance()
                .simplePost(host, body.toString(), object : NetClient.RequestStringResultListener {

                    // Ignores the reply body and returns false, the value the other handlers here
                    // return when they have not handled a response.
                    override fun onSuccess(response: HttpResponse, result: String): Boolean {
                        return false
                    }

                    override fun onFailure(call: Call, e: IOException
                    ) {
                    }
                })
        }

        /**
         * Fetches collect and like counts plus the user's own collect and like flags for the given
         * video ids. The result is a map keyed by vid followed by episode id. A null listener or
         * empty user id ends the call before any thread hop, so the "user id is empty" failure
         * reaches the listener on the calling thread.
         */
        @JvmStatic
        fun requestBehavior(
            videoIds: MutableList<String?>?,
            resultListener: RequestResultListener<HashMap<String, BehaviorData>>?
        ) {
            // With no listener there is nobody to receive the map, so nothing is sent and only a
            // warning is logged.
            if (resultListener == null) {
                ConsoleLogger.w("request feed list cancelled by listener is null")
                return
            }

            if (TextUtils.isEmpty(DeviceUtils.getUserID()
                )
            ) {
                resultListener.onFail(PSSDK.ErrorInfo(-1, "user id is empty"))
                return
            }

            // Only the two checks above run synchronously; the gate, the request and all parsing
            // happen inside this work item.
            ThreadUtils.runOnWorkThread(object : ThreadUtils.IRunnable("req_behavior") {
                override fun run() {
                    runOnTokenValid(object : PSSDK.ActionResultListener {
                        override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                            ConsoleLogger.w("req fail $errorInfo")
                            resultListener.onFail(errorInfo)
                        }

                        override fun onSuccess() {
                            val bodyObject = createRequestBaseBody()
                            try {
                                // Null or empty videoIds makes convert2Array return null, so
                                // "vids" is left out of the body.
                                bodyObject.put("vids", convert2Array(videoIds))
                            } catch (e: JSONException) {
                            }

                            val listener: NetClient.RequestJSONResultListener =
                                object : NetClient.RequestJSONResultListener {
                                    // onFail here resolves to the enclosing gate listener's
                                    // onFail. An I/O error is therefore logged with its exception,
                                    // logged again as "req fail", and then passed to
                                    // resultListener.
                                    override fun onFailure(call: Call, ioException: IOException) {
                                        ConsoleLogger.e("behavior req fail", ioException)
                                        onFail(PSSDK.ErrorInfo(-1, ioException.message))
                                    }

                                    override fun onSuccess(response: HttpResponse, result: JSONObject): Boolean {
                                        val data = HashMap<String, BehaviorData>()
                                        try {
                                            // getInt and getString throw when "code" or "message"
                                            // is missing or cannot be converted. The catch below
                                            // turns that into ErrorInfo -1. collect and like
                                            // instead read these fields leniently with opt calls.
                                            val code = result.getInt("code")
                                            val message = result.getString("message")
                                            ConsoleLogger.d(
                                                "behavior.reqId = ",
                                                result.optString("req_id")
                                            )
                                            // A server error goes to the listener first and is
                                            // reported to AppLogger after. The handler then
                                            // returns false without building a map.
                                            if (code != 0) {
                                                onFail(PSSDK.ErrorInfo(code, message))
                                                AppLogger.reportRequestServerError(
                                                    response, code, message
                                                )
                                                return false
                                            }

                                            // A missing "data" array is not treated as an error:
                                            // the listener still receives an empty map.
                                            val dataArray: JSONArray? = result.optJSONArray("data")
                                            if (dataArray != null) {
                                                for (i in 0..<dataArray.length()) {
                                                    val dataObject = dataArray.getJSONObject(i)

                                                    // "episodes" is mandatory on every entry. A series
                                                    // object without it throws, and the whole request
                                                    // fails, dropping entries already parsed.
                                                    val vidsArray = dataObject.getJSONArray("episodes")

                                                    // Collect figures sit at the series level, so every
                                                    // episode built in the loop below gets the same
                                                    // totalCollectCount and userCollect. Without the
                                                    // info object the count stays 0.
                                                    var totalCollectCount = 0
                                                    val collectInfo: JSONObject? =
                                                        dataObject.optJSONObject("total_collect_info")
                                                    if (collectInfo != null) {
                                                        totalCollectCount = collectInfo.optInt("count")
                                                    }
                                                    var userCollect = false
                                                    val userCollectInfo: JSONObject? =
                                                        dataObject.optJSONObject("user_collect_info")
                                                    if (userCollectInfo != null) {
                                                        // Only a count of exactly 1 means collected by this
                                                        // user; 0, 2 or a missing count all give false.
                                                        userCollect = userCollectInfo.optInt("count") == 1
                                                    }

                                                    // vid
                                                    for (j in 0..<vidsArray.length()) {
                                                        // Each episode needs "vid" and "episode_id".
                                                        // getString converts numeric values to text, and a
                                                        // missing key fails the request.
                                                        val vidObject = vidsArray.getJSONObject(j)
                                                        val behaviorData =
                                                            BehaviorData(
                                                                vidObject.getString("vid"),
                                                                vidObject.getString("episode_id"), totalCollectCount, userCollect
                                                            )
                                                        // The key joins the two strings with no separator:
                                                        // vid "v1" and episode_id "42" give "v142". Callers
                                                        // must build the same key to look up an entry. A
                                                        // later episode producing the same key replaces the
                                                        // earlier one.
                                                        data[behaviorData.vid + behaviorData.episodeId] =
                                                            behaviorData

                                                        // Like figures are per episode, unlike the collect
                                                        // figures. They are written after the object is
                                                        // stored, which still works because the map holds
                                                        // that same instance. A missing info object keeps 0.
                                                        var totalLikeInfo: JSONObject? =
                                                            vidObject.optJSONObject("total_like_info")
                                                        if (totalLikeInfo != null) {
                                                            behaviorData.totalLikeCount =
                                                                totalLikeInfo.optInt("count")
                                                        }
                                                        // As with collect, userLike is true only for a count
                                                        // of exactly 1.
                                                        var userLikeInfo: JSONObject? =
                                                            vidObject.optJSONObject("user_like_info")
                                                        if (userLikeInfo != null) {
                                                            behaviorData.userLike =
                                                                userLikeInfo.optInt("count") == 1
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (e: Exception) {
                                            ConsoleLogger.e("parse response exception", e)
                                            onFail(PSSDK.ErrorInfo(-1, e.message))
                                            return false
                                        }

                                        // Reached only when nothing threw and code was 0. The map
                                        // may be empty.
                                        resultListener.onSuccess(data)
                                        return true
                                    }
                                }


                            NetClient.getInstance().post("/ps/ixdatra/behavior", bodyObject, listener, null)
                        }
                    })
                }
            })
        }

        /**
         * Loads the category list for a display language, falling back to the device language when
         * none is given. The listener is required here, and every failure, including gate
         * failures, goes straight to it without extra logging.
         */
        fun requestCategoryList(
            language: String?,
            listener: PSSDK.CategoryListResultListener
        ) {
            ThreadUtils.runOnWorkThread(object : ThreadUtils.IRunnable("req_cate_list") {
                override fun run() {
                    runOnTokenValid(object : PSSDK.ActionResultListener {
                        override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                            listener.onFail(errorInfo)
                        }

                        override fun onSuccess() {
                            val bodyObject = createRequestBaseBody()
                            try {
                                bodyObject.put(
                                    "lang",
                                    if (TextUtils.isEmpty(language)) DeviceUtils.getDeviceLanguage() else language
                                )
                            } catch (e: JSONException) {
                            }

                            val jsonListener: NetClient.RequestJSONResultListener =
                                object : NetClient.RequestJSONResultListener {
                                    override fun onSuccess(
                                        response: HttpResponse,
                                        result: JSONObject
                                    ): Boolean {
                                        val dataList: PSSDK.FeedListLoadResult<IxdaTra.IxdaTraCategory> =
                                            PSSDK.FeedListLoadResult<IxdaTra.IxdaTraCategory>()
                                        // fromCache is true only when the response carries header
                                        // X-From-Cache with the exact value "1". A missing header
                                        // leaves it false.
                                        dataList.fromCache =
                                            "1" == response.header("X-From-Cache")
                                        try {
                                            val code = result.getInt("code")
                                            val message = result.getString("message")
                                            ConsoleLogger.d("category.reqId = ", result.optString("req_id"))

                                            if (code != 0) {
                                                listener.onFail(PSSDK.ErrorInfo(code, message))
                                                AppLogger.reportRequestServerError(response, code, message)
                                                return false
                                            }

                                            // category_list is mandatory. If it is absent, or an
                                            // element is not a JSON object, the listener gets a -1
                                            // error instead of a partial list.
                                            val dataArray = result.getJSONArray("category_list")
                                            for (i in 0..<dataArray.length()) {
                                                val short = IxdaTra.IxdaTraCategory(dataArray.getJSONObject(i))
                                                dataList.dataList.add(short)
                                            }
                                        } catch (e: Exception) {
                                            ConsoleLogger.e("parse response exception", e)
                                            listener.onFail(PSSDK.ErrorInfo(-1, e.message))
                                            return false
                                        }
                                        // Success is delivered outside the try, so an exception
                                        // thrown by the listener's own onSuccess is not caught
                                        // here or turned into onFail.
                                        listener.onSuccess(dataList)
                                        return true
                                    }

                                    override fun onFailure(call: Call, ioException: IOException) {
                                        listener.onFail(PSSDK.ErrorInfo(-1, ioException.message))
                                    }
                                }
                            // Passes RequestType.CATEGORY to NetClient; any effect of that type,
                            // such as caching, is decided inside NetClient.
                            NetClient.getInstance().post("/ps/ixdatra/category", bodyObject, jsonListener, NetClient.RequestType.CATEGORY)
                        }
                    })
                }
            })
        }

        /**
         * Loads a page of episodes for one series and refreshes that series' collect state in
         * place. index and count are sent unvalidated. hasCache chooses the DETAIL request type or
         * none. The passed IxdaTra is modified, so every holder of it sees the new
         * totalCollectCount and isCollected once the reply is parsed.
         */
        @JvmStatic
        fun requestEpisodeList(
            ixdaTra: IxdaTra,
            index: Int,
            count: Int,
            listener: DataListRequestListener<EpisodePlayData>,
            hasCache: Boolean
        ) {
            ThreadUtils.runOnWorkThread(object : ThreadUtils.IRunnable("req_epi_list") {
                override fun run() {
                    runOnTokenValid(object : PSSDK.ActionResultListener {
                        override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                            listener.onFail(errorInfo)
                        }

                        override fun onSuccess() {
                            val bodyObject = createRequestBaseBody()
                            try {
                                bodyObject.put("ixdatra_id", ixdaTra.id)
                                bodyObject.put("index", index)
                                bodyObject.put("count", count)
                                // Uses the series' own language, not the SDK subtitle languages
                                // the feed and search calls send; see getLanguages(String?).
                                bodyObject.put(
                                    "display_languages",
                                    getLanguages(ixdaTra.language)
                                )
                            } catch (e: JSONException) {
                            }

                            val listenerObject: NetClient.RequestJSONResultListener =
                                object : NetClient.RequestJSONResultListener {
                                    override fun onSuccess(response: HttpResponse, result: JSONObject): Boolean {
                                        val dataList: PSSDK.FeedListLoadResult<EpisodePlayData> =
                                            PSSDK.FeedListLoadResult<EpisodePlayData>()
                                        dataList.fromCache =
                                            "1" == response.header("X-From-Cache")
                                        try {
                                            val code = result.getInt("code")
                                            val message = result.getString("message")
                                            ConsoleLogger.d("detail.reqId = ", result.optString("req_id"))
                                            if (code != 0) {
                                                listener.onFail(PSSDK.ErrorInfo(code, message))
                                                AppLogger.reportRequestServerError(response, code, message)
                                                return false
                                            }

                                            val country: String?
                                            val dataObject = result.getJSONObject("data")
                                            // optString yields "" when country is absent, and that
                                            // value goes into every EpisodeData built below.
                                            country = dataObject.optString("country")

                                            // Both collect fields are reset before parsing, so a
                                            // reply without the info objects clears earlier state
                                            // instead of keeping it. If a later step throws, the
                                            // reset values remain on the object while the listener
                                            // receives a failure.
                                            ixdaTra.totalCollectCount = 0
                                            val collectInfo: JSONObject? =
                                                dataObject.optJSONObject("total_collect_info")
                                            if (collectInfo != null) {
                                                // The default -1 marks an absent count so it differs
                                                // from a real 0. {"count":5} sets 5, {} leaves the
                                                // reset 0, and a negative server value is ignored.
                                                val count = collectInfo.optInt("count", -1)
                                                if (count >= 0) {
                                                    ixdaTra.totalCollectCount = count
                                                }
                                            }

                                            ixdaTra.isCollected = false
                                            val userCollectInfo: JSONObject? =
                                                dataObject.optJSONObject("user_collect_info")
                                            if (userCollectInfo != null) {
                                                val userCollectCount =
                                                    userCollectInfo.optInt("count", -1)
                                                if (userCollectCount >= 0) {
                                                    // Any count other than 1, including 0 or 2, leaves
                                                    // isCollected false.
                                                    ixdaTra.isCollected = userCollectCount == 1
                                                }
                                            }

                                            val dataArray = dataObject.optJSONArray("episodes")
                                            if (dataArray != null) {
                                                for (i in 0..<dataArray.length()) {
                                                    // Each episode is paired with the same IxdaTra
                                                    // instance, so all EpisodePlayData in the page share
                                                    // one series object.
                                                    val episodeData = EpisodeData(dataArray.getJSONObject(i), country)
                                                    val episodePlayData = EpisodePlayData(ixdaTra, episodeData)
                                                    dataList.dataList.add(episodePlayData)
                                                }
                                            }
                                            // Sorting after all episodes are added gives ascending
                                            // index order whatever the server sent: episodes 5, 3,
                                            // 4 reach the listener as 3, 4, 5.
                                            Collections.sort(
                                                dataList.dataList, sEpisodePlayListComparator
                                            )
                                        } catch (e: Exception) {
                                            ConsoleLogger.e("parse response exception", e)
                                            listener.onFail(PSSDK.ErrorInfo(-1, e.message))
                                            return false
                                        }
                                        listener.onSuccess(dataList)
                                        return true
                                    }

                                    override fun onFailure(call: Call, ioException: IOException) {
                                        listener.onFail(PSSDK.ErrorInfo(-1, ioException.message))

                                    }
                                }
                            // With hasCache false the request type is null, as for the collect and
                            // like actions.
                            NetClient.getInstance().post("/ps/ixdatra/detail",
                                bodyObject,
                                listenerObject,
                                if (hasCache) NetClient.RequestType.DETAIL else null)
                        }
                    })
                }
            })
        }

        /**
         * Pages through the series feed, optionally filtered by category, series and tag ids, with
         * a sort type. index is a page number that must be at least 1, and count the page size.
         * Both are checked before the null-listener check, so a bad page with a null listener
         * returns without any message.
         */
        fun requestFeedList(
            categoryIds: MutableList<Long?>?,
            seriesIds: MutableList<Long?>?,
            tagIds: MutableList<Long?>?,
            index: Int,
            count: Int,
            sortType: Int,
            listener: DataListRequestListener<IxdaTra>?
        ) {
            if (index <= 0) {
                if (listener != null) {
                    listener.onFail(PSSDK.ErrorInfo(-1, "index should be great than 0"))
                }
                return
            } else if (count <= 0) {
                if (listener != null) {
                    listener.onFail(PSSDK.ErrorInfo(-1, "count should be great than 0"))
                }
                return
            }

            // From here on listener is non-null, which lets the callbacks below call it without
            // checks.
            if (listener == null) {
                ConsoleLogger.w("request feed list cancelled by listener is null")
                return
            }

            ThreadUtils.runOnWorkThread(object : ThreadUtils.IRunnable("req_feed_list") {
                override fun run() {
                    runOnTokenValid(object : PSSDK.ActionResultListener {
                        override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                            ConsoleLogger.w("req fail $errorInfo")
                            listener.onFail(errorInfo)
                        }

                        override fun onSuccess() {
                            val bodyObject = createRequestBaseBody()
                            try {
                                // Each null or empty filter list is left out of the body (see
                                // convert2Array). seriesIds are sent under "ixdatra_ids".
                                bodyObject.put("category_ids", convert2Array(categoryIds))
                                bodyObject.put("ixdatra_ids", convert2Array(seriesIds))
                                bodyObject.put(
                                    "display_languages",
                                    getLanguages(PSSDKInternal.sSubtitleLanguages)
                                )
                                bodyObject.put("page", index)
                                bodyObject.put("page_size", count)
                                bodyObject.put("sort_type", sortType)
                                bodyObject.put("tag_list", convert2Array(tagIds))
                                // Every feed page request carries the current AppLogger session
                                // id.
                                bodyObject.put("session_id", AppLogger.getSessionId())
                            } catch (e: JSONException) {
                            }

                            val jsonResultListener: NetClient.RequestJSONResultListener =
                                object : NetClient.RequestJSONResultListener {
                                    override fun onFailure(call: Call, ioException: IOException) {
                                        ConsoleLogger.e("list req fail", ioException)
                                        // onFail resolves to the enclosing gate listener, which
                                        // logs the error and forwards it to listener.
                                        onFail(PSSDK.ErrorInfo(-1, ioException.message))
                                    }

                                    override fun onSuccess(response: HttpResponse, result: JSONObject): Boolean {
                                        val dataList: PSSDK.FeedListLoadResult<IxdaTra>
                                        try {
                                            val code = result.getInt("code")
                                            val message = result.getString("message")
                                            ConsoleLogger.d("list.reqId = ", result.optString("req_id"))

                                            if (code != 0) {
                                                onFail(PSSDK.ErrorInfo(code, message))
                                                AppLogger.reportRequestServerError(response, code, message)
                                                return false
                                            }

                                            dataList = PSSDK.FeedListLoadResult()
                                            // has_more is mandatory. getBoolean throws when it is
                                            // missing, failing the request with -1 even if data is
                                            // present.
                                            dataList.hasMore = result.getBoolean("has_more")

                                            // The response-level country is shared by all series
                                            // on the page and passed into each
                                            // IxdaTra.createFromJSON.
                                            val country = result.optString("country")
                                            result.optLong("play_url_expire_time")

                                            val dataArray = result.optJSONArray("data")
                                            if (dataArray != null) {
                                                for (i in 0..<dataArray.length()) {
                                                    val ixdaTra = IxdaTra.createFromJSON(country, dataArray.getJSONObject(i))
                                                    // Each series' episode list is sorted in place by
                                                    // index before delivery, so consumers get ascending
                                                    // order.
                                                    Collections.sort(
                                                        ixdaTra.episodes, sEpisodeListComparator
                                                    )
                                                    dataList.dataList.add(ixdaTra)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            ConsoleLogger.e("parse response exception", e)
                                            onFail(PSSDK.ErrorInfo(-1, e.message))
                                            return false
                                        }
                                        listener.onSuccess(dataList)
                                        return true
                                    }

                                }
                            // LIST is the request type here, shared with requestLatestFeedList.
                            NetClient.getInstance().post("/ps/ixdatra/list", bodyObject, jsonResultListener, NetClient.RequestType.LIST)

                        }
                    })
                }
            })
        }

        /**
         * Same validation, gate and parsing as requestFeedList, but with no filters, sort type or
         * session id, and against the new_list path. Its work item reuses the "req_feed_list" tag.
         */
        fun requestLatestFeedList(
            index: Int,
            count: Int,
            listener: DataListRequestListener<IxdaTra>?
        ) {
            if (index <= 0) {
                if (listener != null) {
                    listener.onFail(PSSDK.ErrorInfo(-1, "index should be great than 0"))
                }
                return
            } else if (count <= 0) {
                if (listener != null) {
                    listener.onFail(PSSDK.ErrorInfo(-1, "count should be great than 0"))
                }
                return
            }

            if (listener == null) {
                ConsoleLogger.w("request feed list cancelled by listener is null")
                return
            }

            ThreadUtils.runOnWorkThread(object : ThreadUtils.IRunnable("req_feed_list") {
                override fun run() {
                    runOnTokenValid(object : PSSDK.ActionResultListener {
                        override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                            ConsoleLogger.w("req fail $errorInfo")
                            listener.onFail(errorInfo)
                        }

                        override fun onSuccess() {
                            // Only display languages and paging are added; the base body supplies
                            // package, signature and user id.
                            val bodyObject = createRequestBaseBody()
                            try {
                                bodyObject.put(
                                    "display_languages",
                                    getLanguages(PSSDKInternal.sSubtitleLanguages)
                                )
                                bodyObject.put("page", index)
                                bodyObject.put("page_size", count)
                            } catch (e: JSONException) {
                            }

                            val jsonResultListener: NetClient.RequestJSONResultListener =
                                object : NetClient.RequestJSONResultListener {
                                    override fun onFailure(call: Call, ioException: IOException) {
                                        ConsoleLogger.e("new_list req fail", ioException)
                                        onFail(PSSDK.ErrorInfo(-1, ioException.message))
                                    }

                                    override fun onSuccess(response: HttpResponse, result: JSONObject): Boolean {
                                        val dataList: PSSDK.FeedListLoadResult<IxdaTra>
                                        try {
                                            val code = result.getInt("code")
                                            val message = result.getString("message")
                                            ConsoleLogger.d("new_list.reqId = ", result.optString("req_id"))

                                            if (code != 0) {
                                                onFail(PSSDK.ErrorInfo(code, message))
                                                AppLogger.reportRequestServerError(response, code, message)
                                                return false
                                            }

                                            dataList = PSSDK.FeedListLoadResult()
                                            // has_more is required here too. The items loop below
                                            // matches requestFeedList, including the per-series
                                            // episode sort.
                                            dataList.hasMore = result.getBoolean("has_more")

                                            val country = result.optString("country")
                                            result.optLong("play_url_expire_time")

                                            val dataArray = result.optJSONArray("data")
                                            if (dataArray != null) {
                                                for (i in 0..<dataArray.length()) {
                                                    val ixdaTra = IxdaTra.createFromJSON(country, dataArray.getJSONObject(i))
                                                    Collections.sort(
                                                        ixdaTra.episodes, sEpisodeListComparator
                                                    )
                                                    dataList.dataList.add(ixdaTra)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            ConsoleLogger.e("parse response exception", e)
                                            onFail(PSSDK.ErrorInfo(-1, e.message))
                                            return false
                                        }
                                        listener.onSuccess(dataList)
                                        return true
                                    }

                                }
                            // Shares the LIST request type with requestFeedList, though the path
                            // differs.
                            NetClient.getInstance().post("/ps/ixdatra/new_list", bodyObject, jsonResultListener, NetClient.RequestType.LIST)

                        }
                    })
                }
            })
        }

        /**
         * Gate run before each gated request in this file. It fails at once for initialize state
         * 0. Otherwise it registers with PSSDKInternal.addInitializeListener and continues from
         * onInitFinished. Callers here build and send their request only inside the listener's
         * onSuccess, so nothing is sent unless this path reaches onSuccess.
         */
        internal fun runOnTokenValid(resultListener: PSSDK.ActionResultListener) {
            // sdk not init
            if (PSSDKInternal.getInitializeState() == 0) {
                resultListener.onFail(PSSDK.ErrorInfo.SDK_NOT_INITIALIZED)
                return
            }

            PSSDKInternal.addInitializeListener(object : PSSDK.PSSDKInitListener {
                override fun onInitFinished(isSuccess: Boolean, errorInfo: PSSDK.ErrorInfo?) {
                    if (isSuccess) {
                        // An audience not marked eligible gets
                        // SDK_NOT_AVAILABLE_BY_AGE_LOWER_THAN_18, and the token helper is never
                        // called.
                        if (!PSSDKInternal.sEligibleAudience) {
                            resultListener?.onFail(PSSDK.ErrorInfo.SDK_NOT_AVAILABLE_BY_AGE_LOWER_THAN_18)
                        } else {
                            // 正常流程
                            TokenHelper.refreshTokenIfNeed(resultListener)
                        }
                    } else {
                        // The init callback's errorInfo is forwarded as is and may be null.
                        resultListener?.onFail(errorInfo)
                    }
                }
            })
        }

        /**
         * Searches series by keyword, one page at a time, fuzzy or not. Unlike the feed calls it
         * checks for a null listener first. It then rejects an empty query, a page below 1 and a
         * size below 1. Each rejection reaches the listener synchronously on the calling thread
         * before any work is queued.
         */
        fun search(
            query: String?,
            isFuzzy: Boolean,
            index: Int,
            count: Int,
            listener: DataListRequestListener<IxdaTra>?
        ) {
            if (listener == null) {
                ConsoleLogger.w("search cancelled by listener is null")
                return
            }

            if (TextUtils.isEmpty(query)) {
                listener.onFail(PSSDK.ErrorInfo(-1, "keyword is invalid"))
                return
            }

            if (index <= 0) {
                listener.onFail(PSSDK.ErrorInfo(-1, "pageIndex should be great than 0"))
                return
            }

            if (count <= 0) {
                listener.onFail(PSSDK.ErrorInfo(-1, "pageSize should be great than 0"))
                return
            }

            ThreadUtils.runOnWorkThread(object : ThreadUtils.IRunnable("search") {
                override fun run() {
                    runOnTokenValid(object : PSSDK.ActionResultListener {
                        override fun onFail(errorInfo: PSSDK.ErrorInfo) {
                            ConsoleLogger.w("req fail $errorInfo")
                            listener.onFail(errorInfo)
                        }

                        override fun onSuccess() {
                            val bodyObject = createRequestBaseBody()
                            try {
                                bodyObject.put("query", query)
                                // isFuzzy true is sent as 1 and false as 2, the same 1/2
                                // convention collect and like use for operate.
                                bodyObject.put("is_fuzzy", if (isFuzzy) 1 else 2)
                                bodyObject.put(
                                    "display_languages",
                                    getLanguages(PSSDKInternal.sSubtitleLanguages)
                                )
                                bodyObject.put("page", index)
                                bodyObject.put("page_size", count)
                            } catch (e: JSONException) {
                            }

                            val jsonListener: NetClient.RequestJSONResultListener =
                                object : NetClient.RequestJSONResultListener {
                                    override fun onFailure(call: Call, ioException: IOException) {
                                        ConsoleLogger.e("search req fail", ioException)
                                        onFail(PSSDK.ErrorInfo(-1, ioException.message))
                                    }

                                    override fun onSuccess(response: HttpResponse, result: JSONObject): Boolean {
                                        val dataList: PSSDK.FeedListLoadResult<IxdaTra>
                                        try {
                                            val code = result.getInt("code")
                                            val message = result.getString("message")
                                            ConsoleLogger.d("search.reqId = ", result.optString("req_id"))

                                            if (code != 0) {
                                                onFail(PSSDK.ErrorInfo(code, message))
                                                AppLogger.reportRequestServerError(response, code, message)
                                                return false
                                            }

                                            dataList = PSSDK.FeedListLoadResult()
                                            // has_more is required, as in the feed calls; a
                                            // missing value fails the search with -1.
                                            dataList.hasMore = result.getBoolean("has_more")

                                            val country = result.optString("country")
                                            result.optLong("play_url_expire_time")

                                            val dataArray = result.optJSONArray("data")
                                            if (dataArray != null) {
                                                for (i in 0..<dataArray.length()) {
                                                    val ixdaTra = IxdaTra.createFromJSON(country, dataArray.getJSONObject(i))
                                                    Collections.sort(
                                                        ixdaTra.episodes, sEpisodeListComparator
                                                    )
                                                    dataList.dataList.add(ixdaTra)
                                                }
                                            }
                                        } catch (e: Exception) {
                                            ConsoleLogger.e("parse response exception", e)
                                            onFail(PSSDK.ErrorInfo(-1, e.message))
                                            return false
                                        }
                                        listener.onSuccess(dataList)
                                        return true
                                    }

                                }
                            // SEARCH is the request type. The parsing above mirrors
                            // requestFeedList, so results are IxdaTra items whose episodes are
                            // sorted by index.
                            NetClient.getInstance().post("/ps/ixdatra/search", bodyObject, jsonListener, NetClient.RequestType.SEARCH)

                        }
                    })
                }
            })
        }
    }

    /**
     * Behavior counts for one episode, as built by requestBehavior. The collect fields come from
     * the series level and are set in the constructor. The like fields are per episode and filled
     * in after construction.
     */
    class BehaviorData(
        var vid: String,
        val episodeId: String,
        var totalCollectCount: Int,
        var userCollect: Boolean
    ) {

        /**
         * Stay 0 and false when the reply has no total_like_info or user_like_info for the
         * episode.
         */
        var totalLikeCount: Int = 0
        var userLike: Boolean = false
    }

    /**
     * Paged-result listener used by requestEpisodeList, requestFeedList, requestLatestFeedList and
     * search. onSuccess receives a FeedListLoadResult whose dataList, plus hasMore for the
     * feed-style calls and fromCache for episode detail, come from the reply.
     */
    interface DataListRequestListener<T> {
        fun onFail(errorInfo: PSSDK.ErrorInfo)

        fun onSuccess(result: PSSDK.FeedListLoadResult<T>)
    }

    /**
     * Single-value result listener; in this file it delivers requestBehavior's map.
     */
    interface RequestResultListener<T> {
        fun onFail(errorInfo: PSSDK.ErrorInfo)

        fun onSuccess(result: T)
    }
}
