/*
 * Starts the content and player SDKs and reports when initialization succeeds. startSdk builds the
 * content SDK config, runs a first init plus player setup, and, unless success was already
 * reported, launches a background job running initWithRetry. initWithRetry suspends on each init
 * callback, tries up to ten times two seconds apart, and registers eventListener after the first
 * failure. On success onInitSuccess sets initializedState, applies the content and app languages,
 * and detaches the listener. initJob and app carry state between calls.
 */
package app.sdk

import android.app.Application
import app.events.EventHub
import app.holder.EmptyRegistry
import scopes.AppScopes as AppScope
import app.text.Strings
import com.bytedance.sdk.ixdatra.api.PSSDK
import fenteren.surgenc.advanndin.R
import com.tencent.liteav.base.ContextUtils
import com.tencent.rtmp.TXLiveBase
import android.app.Application as Uppetora
import j.drama.play.jowosdk.entity.response.InitResponse
import j.drama.play.jowosdk.sdk.JOWOSdk
import j.drama.play.jowosdk.sdk.Result
import java.util.Locale
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object PlayerSdk {
    private val tag: String = Strings.decode(byteArrayOf())
    /**
     * Set to true only in onInitSuccess; startSdk reads it to skip launching another retry job.
     */
    val initializedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val initializedFlow: StateFlow<Boolean> = initializedState.asStateFlow()
    /**
     * Swallows any exception thrown inside the init job instead of letting it reach the default
     * handler.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    val eventListener = SdkEventListener()
    /**
     * The running retry job; startSdk checks it to see whether an init is in progress and replaces
     * it on a retry.
     */
    private var initJob: Job? = null
    private var app: Uppetora? = null

    val enabled: Boolean = true

    /** 决定 Player SDK 是否生效。 */
    val isSdkEnabled: Boolean
        get() {
            // The country check excludes while the region check requires membership:
            // contentLanguage must appear in the server's content languages.
            val containsCountry = excludedCountries.contains(countryCode)
            val containsRegion = blockedRegions.contains(contentLanguage)
            return enabled && !containsCountry && containsRegion
        }

    /**
     * Starts as the device locale's country; applyAppConfig overwrites it with the configured app
     * URL.
     */
    var countryCode: String = Locale.getDefault().getCountry()
    val excludedCountries: Array<String> = arrayOf(Strings.decode(byteArrayOf()))
    /**
     * Read from the server config on each access, so isSdkEnabled always sees the current list.
     */
    val blockedRegions: Array<String> get() = config.ServerConfig.contentLanguages

    var contentLanguage: String = Strings.decode(byteArrayOf())

    /**
     * Called once directly from startSdk and again inside every retry attempt, so each step here
     * runs repeatedly.
     */
    fun initPlayerSdk(application: Application) {
        ContextUtils.initApplicationContext(application)
        AppScope.applicationScope().launch { }
        com.tencent.rtmp.TXLiveBase.setListener(NetworkTimeListener())
        TXLiveBase.updateNetworkTime()
        // the short-play SDK behind the player pages; nothing else starts it (its key is the app's setting)
        PSSDK.init(application, PSSDK.Config.Builder().appId(Strings.decode(byteArrayOf()))
            .securityKey(application.getString(R.string.short_play_security_key)).build(), null)
    }

        fun startSdk(
            uppetora: Uppetora,
            isRetry: Boolean
        ) {

            // When disabled, logs and returns before storing the application or touching either
            // SDK.
            if (!enabled) {
                EmptyRegistry.log(tag)
                Strings.decode(byteArrayOf())
                return
            }

            app = uppetora


            val config = JOWOSdk.Config.Builder().apply { setAppId(uppetora.getString(R.string.jowo_app_id)) // its literal was lost
                setAppSecret(Strings.decode(byteArrayOf()))
                setDebug(false)
            }.build().also { config ->
                JOWOSdk.init(uppetora, config) { }
                initPlayerSdk(uppetora)
            }
            // After success, later calls stop here, though the SDK inits above have already run
            // again.
            if (initializedFlow.value) {
                return
            }
            val job = initJob
            // A live job is kept unless isRetry; a retry cancels and clears it and removes the
            // listener before relaunching.
            if (job != null && job.isActive) {
                if (!isRetry) {
                    return
                }
                EmptyRegistry.log(tag)
                Strings.decode(byteArrayOf())
                EmptyRegistry.log(tag)
                Strings.decode(byteArrayOf())
                initJob?.cancel()
                initJob = null
                EventHub.instance.removeListener(eventListener)
            }
            // Runs in its own scope on the Default dispatcher, so it is tied to no other scope's
            // lifecycle.
            initJob = CoroutineScope(Dispatchers.Default).launch(CoroutineName(Strings.decode(byteArrayOf())) + exceptionHandler) {
                initWithRetry(uppetora, config)
            }
        }

        // 最多尝试 10 次，失败后间隔 2 秒重试
        private suspend fun initWithRetry(
            uppetora: Uppetora,
            config: JOWOSdk.Config
        ) {
            // Example: if every attempt fails, each of the ten is followed by a 2000 ms delay,
            // about 20 s in all before the final log.
            for (attempt in 1..10) {
                // Ends the loop promptly once startSdk cancels the job for a retry.
                currentCoroutineContext().ensureActive()
                if (attempt == 1) {
                    EmptyRegistry.log(tag)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                } else {
                    EmptyRegistry.log(tag)
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                }

                // Suspends until ContinuationCallback resumes with the SDK's result, which may be
                // null.
                val result = suspendCancellableCoroutine { cont: CancellableContinuation<Result<*>?> ->
                    JOWOSdk.init(uppetora, config, ContinuationCallback(cont))
                    initPlayerSdk(uppetora)
                }

                // Success needs a result, code 0 and non-null data; anything else counts as a
                // failed attempt.
                if (result != null && result.code == 0 && result.data != null) {
                    onInitSuccess(result)
                    return
                }

                // An empty message counts as missing and falls back to a text chosen by whether
                // any result arrived.
                val errorMsg = result?.message?.let { if (it.isEmpty()) null else it }
                    ?: if (result != null) {
                        Strings.decode(byteArrayOf())
                    } else {
                        Strings.decode(byteArrayOf())
                    }

                EmptyRegistry.log(tag)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                result?.code
                Strings.decode(byteArrayOf())

                if (attempt == 1) {
                    // hasListener keeps repeated runs from registering the listener twice.
                    if (!EventHub.instance.hasListener(eventListener)) {
                        EventHub.instance.addListener(eventListener)
                    }
                }

                delay(2000L)
            }

            // Reached only after all ten attempts fail; initializedState stays false.
            EmptyRegistry.log(tag)
            Strings.decode(byteArrayOf())
        }

        fun onInitSuccess(result: Result<*>) {
            EmptyRegistry.log(tag)
            Strings.decode(byteArrayOf())
            // The cast assumes the success data is an InitResponse; initWithRetry already checked
            // that it is non-null.
            val userId = (result.data as InitResponse).getUserId()
            // A failure while setting the content language is ignored so initialization still
            // completes.
            runCatching {
                JOWOSdk.setContentLanguage(contentLanguage)
            }
            initializedState.value = true
            LanguageSetup.setupLanguage() // the app's language, as the language screens apply it
            EventHub.instance.removeListener(eventListener)
        }

    // the Tencent VOD app id the player plays with (Invetatio's TXPlayInfoParams)
    fun appId(): Int {
        // Returns 0 when the decoded text is not a valid integer.
        return Strings.decode(byteArrayOf()).toIntOrNull() ?: 0
    }
}
