package com.bytedance.sdk.shortplay.internal

import com.bytedance.sdk.ixdatra.api.PSSDK

/** The access token sent as the `accesstoken` header. The token endpoint is lost, so no token is fetched. */
object TokenHelper {
    @Volatile
    private var token: String? = null

    @JvmStatic
    fun getToken(): String? = token

    @JvmStatic
    fun refreshTokenIfNeed(listener: PSSDK.ActionResultListener) {
        listener.onSuccess()
    }
}
