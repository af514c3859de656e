/*
 * Background task that refreshes an episode's play URL. Once a valid token is available, it posts
 * the episode's vid to the play-auth-token endpoint and turns the returned play_info_list into a
 * video model stored on the EpisodePlayData. It then reports the outcome to the optional listener.
 * Every path clears playUrlRefreshing, but playUrlHasRefreshed is set only after a server reply
 * has been handled.
 */
package com.bytedance.sdk.shortplay.internal

import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.internal.DataApi
import okhttp3.Call
import okhttp3.Response as HttpResponse

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 *  剧集播放Url刷新任务
 */
internal class DataApiClosure11(taskName: String, val episodePlayData: EpisodePlayData, val actionResultListener: PSSDK.ActionResultListener?) : ThreadUtils.IRunnable(taskName) {
    override fun run() {
        // The request goes out only after DataApi reports a valid token; a token failure is passed
        // straight to the listener and the server is never called.
        DataApi.runOnTokenValid(object : PSSDK.ActionResultListener {
            override fun onSuccess() {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("vid", episodePlayData.episodeData.vid)
                } catch (ignored: JSONException) {
                }
                // A null request type means NetClient attaches no cache tag to this request.
                NetClient.getInstance().post("/ps/play_auth_token/get", jsonObject, object : NetClient.RequestJSONResultListener {
                    override fun onFailure(call: Call, e: IOException) {
                        episodePlayData.playUrlRefreshing = false
                        if (actionResultListener != null) {
                            actionResultListener!!.onFail(PSSDK.ErrorInfo(-1, e.message))
                        }
                    }

                    // The returned Boolean only tells NetClient whether to save the raw body to
                    // its disk cache; what the listener hears is decided in the finally block.
                    override fun onSuccess(response: HttpResponse, body: JSONObject): Boolean {
                        var result = false
                        try {
                            val code = body.optInt("code")
                            val message = body.optString("message")
                            val logId = body.optString("req_id")
                            ConsoleLogger.d("get.logId=", logId)
                            // A non-zero code is reported and returns true, but the finally block
                            // still runs with result false, so the listener receives a refresh
                            // fail error.
                            if (code != 0) {
                                AppLogger.reportRequestServerError(response, code, message)
                                return true
                            }
                            val jsonArray = body.optJSONArray("play_info_list")
                            if (jsonArray != null) {
                                val videoModelWrapper = VodPlayerSDK.createVideoModel(episodePlayData.episodeData.vid, jsonArray)
                                // Success needs both a play_info_list and a non-null video model;
                                // a missing list leaves result false.
                                if (videoModelWrapper != null) {
                                    episodePlayData.videoModelWrapper = videoModelWrapper
                                    result = true
                                }
                            }
                        } catch (e: Exception) {
                            ConsoleLogger.e("parse response exception", e)
                            return false
                        } finally {
                            // This block runs before each return above, including the early ones,
                            // so the flags are reset and the listener is notified for every
                            // handled reply.
                            episodePlayData.playUrlHasRefreshed = true
                            episodePlayData.playUrlRefreshing = false
                            if (result) {
                                if (actionResultListener != null) {
                                    actionResultListener!!.onSuccess()
                                }
                            } else {
                                if (actionResultListener != null) {
                                    actionResultListener!!.onFail(PSSDK.ErrorInfo(-1, "refresh fail"))
                                }
                            }
                        }
                        return true
                    }
                }, null)
            }

            override fun onFail(errorInfo: PSSDK.ErrorInfo?) {
                episodePlayData.playUrlRefreshing = false
                if (actionResultListener != null) {
                    actionResultListener!!.onFail(errorInfo)
                }
            }
        })
    }
}
