/*
 * Collects timing and size measurements for one OkHttp call and sends them once as a
 * request_monitor event through AppLogger. OkHttp calls the overridden hooks in call order. Each
 * start hook stamps SystemClock.elapsedRealtime and its matching end hook turns that into a
 * duration, while response hooks record sizes, latency and a server-reported timing. callEnd or
 * callFailed triggers report, which sends the data only for calls whose request carried an
 * sdk-version header. The fields hold a single call's measurements.
 */
package com.bytedance.sdk.shortplay.internal.net

import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.sdk.shortplay.internal.AppLogger
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * HTTP请求事件监听器
 */
class RequestEventListener : EventListener() {
    /**
     * Set only in callStart for requests with a non-empty sdk-version header; while it stays null,
     * report sends nothing.
     */
    var url: String? = null

    private var startTime = 0L

    private var dnsStartTime = 0L
    private var connectStartTime = 0L
    private var dnsUsedTime = 0L
    private var connectUsedTime = 0L

    private var requestBodySize = 0L
    private var responseBodySize = 0L
    private var responseBodyStartTime = 0L

    private var waitResponseTime = 0L

    private var serverInnerTiming = 0L
    private var responseBodyReadTime = 0L

    private var encryptType = 0

    private var ioe: IOException? = null

    /**
     * Stays true unless network response headers arrive, so a call answered without them, such as
     * a disk-cache hit, is reported with response_from 1.
     */
    private var fromCache = true
    /**
     * Prevents a second report, so an instance reports at most once.
     */
    private var hasReported = false

    private fun report() {
        if (!hasReported) {
            hasReported = true
            if (!TextUtils.isEmpty(url)) {
                val json = JSONObject()
                try {
                    json.put("url", url)
                    // Duration is measured from callStart on the monotonic clock.
                    json.put("duration", SystemClock.elapsedRealtime() - startTime)
                    json.put("dns_used_time", dnsUsedTime)
                    json.put("connect_used_time", connectUsedTime)
                    json.put("request_body_size", requestBodySize)
                    json.put("response_body_size", responseBodySize)
                    json.put("wait_response_time", waitResponseTime)
                    json.put("server_inner_timing", serverInnerTiming)
                    json.put("response_body_read_used_time", responseBodyReadTime)
                    json.put("encrypt_type", encryptType)
                    // Failure reports carry the exception message and error_code -1; success
                    // reports carry 0 and whether the response came from cache.
                    if (ioe != null) {
                        json.put("error_msg", ioe!!.message)
                        json.put("error_code", -1)
                    } else {
                        json.put("error_code", 0)
                        json.put("response_from", if (fromCache) 1 else 0)
                    }
                } catch (e: JSONException) {
                }
                AppLogger.onEvent("request_monitor", json)
            }
        }
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        val request = call.request()
        if (TextUtils.isEmpty(request.header("sdk-version"))) {
            return
        }
        this.url = request.url.toString()
        startTime = SystemClock.elapsedRealtime()
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        dnsStartTime = SystemClock.elapsedRealtime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        dnsUsedTime = SystemClock.elapsedRealtime() - dnsStartTime
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectStartTime = SystemClock.elapsedRealtime()
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectUsedTime = SystemClock.elapsedRealtime() - connectStartTime
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        try {
            // A missing header makes parseInt(null) throw NumberFormatException, as does a
            // non-numeric value, so both cases record 1.
            this.encryptType = Integer.parseInt(request.header("x-pgli18n"))
        } catch (e: NumberFormatException) {
            this.encryptType = 1
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        requestBodySize = byteCount
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        fromCache = false
        // Both timestamps are wall-clock milliseconds set by OkHttp, so this is the time from
        // sending the request to receiving the headers.
        waitResponseTime = response.receivedResponseAtMillis - response.sentRequestAtMillis
        try {
            val headerValues = response.headers.values(HEADER_SERVER_TIMING)
            for (value in headerValues) {
                // Only the first value starting with inner is examined: for "inner; dur=169.07"
                // the digits group yields 169, and a value that does not match leaves 0.
                if (value.startsWith("inner")) {
                    val matcher: Matcher = HEADER_SERVER_TIMING_PATTERN.matcher(value)
                    if (matcher.matches() && matcher.groupCount() > 0) {
                        serverInnerTiming = matcher.group(1).toLong()
                    }
                    break;
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        responseBodyStartTime = SystemClock.elapsedRealtime()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        responseBodySize = byteCount
        // Read time runs from responseBodyStart to this point.
        responseBodyReadTime = SystemClock.elapsedRealtime() - responseBodyStartTime
    }

    /**
     * Stores the error so report records a failure instead of a success.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        this.ioe = ioe
        report()
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        // Either this or callFailed ends the call, and both go through report.
        report()
    }

    private companion object {
        val TAG: String = "RequestEventListener"

        //server-timing: inner; dur=169.07208251953125
        private val HEADER_SERVER_TIMING = "Server-Timing"
        /**
         * Must match the whole value; the group captures only the integer part of dur.
         */
        private val HEADER_SERVER_TIMING_PATTERN =
            Pattern.compile("inner; dur=(\\d+).*")
    }
}
