/*
 * Receives the outcome of PAGMSdk initialization. On success it logs one analytics event whose
 * single parameter is the number of whole seconds since the start time given at construction. On
 * failure it reads the error's code and message without passing them on.
 */
package ads.revenue

import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel

import app.analytics2.AnalyticsLogger

import app.text.Strings as StringDecoder

import app.text.Strings

class SdkInitCallback(val startTimeMillis: Long) : PAGMSdk.PAGMInitCallback {
    override fun fail(model: PAGErrorModel?) {
        StringDecoder.decode(byteArrayOf())
        model?.errorCode
        model?.errorMessage
    }

    override fun success(model: PAGMInitSuccessModel?) {
        StringDecoder.decode(byteArrayOf())
        StringDecoder.decode(byteArrayOf())
        // Integer division truncates, so an init that started 2500 ms earlier logs 1.
        val elapsedSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000
        val eventName = StringDecoder.decode(byteArrayOf())
        val pairs = arrayOf(
            codec.PropertyKeys.resolve(StringDecoder.decode(byteArrayOf())) to elapsedSeconds.toString()
        )
        // The pairs array is spread as varargs, so the event carries exactly one key/value pair.
        AnalyticsLogger.logEvent(eventName, *pairs)
    }
}
