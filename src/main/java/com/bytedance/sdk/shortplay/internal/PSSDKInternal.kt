/*
 * Holds the SDK's process-wide state and forwards the public API calls to DataApi, AppLogger and
 * the detail fragment. That state is the application context, the config, the init state, the
 * content languages and the audience flag. init stores the context and config, puts the request
 * host into StrategyCenterUtils and starts AppLogger. It then sets the state to 2 and notifies the
 * queued listeners, each once; a listener added after that is answered at once. The feed, popular,
 * tag and category requests all go through DataApi.requestFeedList and differ only in their filter
 * lists and final argument.
 */
package com.bytedance.sdk.shortplay.internal

import android.content.Context
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.internal.DataApi
import com.bytedance.sdk.shortplay.internal.stragegy.StrategyCenterUtils
import config.ServerConfig

/** What PSSDK's front calls: init state, config, content languages, and the requests handed to DataApi. */
object PSSDKInternal {
    /**
     * Application context, set by init; it stays null until then, so callers such as LocalStore
     * get nothing.
     */
    private var context: Context? = null
    private var config: PSSDK.Config? = null
    /**
     * init sets this to 1 and then to 2 within the same call, on the caller's thread.
     */
    private var initializeState = 0
    /**
     * Listeners waiting for init to finish; they are guarded by the list's own monitor and emptied
     * when init notifies them.
     */
    private val initListeners = ArrayList<PSSDK.PSSDKInitListener>()

    @JvmField
    var sEligibleAudience = true

    @JvmField
    var sSubtitleLanguages: List<String>? = null

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun getConfig(): PSSDK.Config? = config

    /** 0 not initialized, 1 initializing, 2 done. */
    @JvmStatic
    fun getInitializeState(): Int = initializeState

    @JvmStatic
    fun init(context: Context, config: PSSDK.Config, listener: PSSDK.PSSDKInitListener?) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held.
        this.context = context.applicationContext
        this.config = config
        initializeState = 1
        // the request host comes from the app's settings
        StrategyCenterUtils.put("app_request_host", ServerConfig.shortPlayHost)
        AppLogger.init(context)
        // The state is still 1 here, so the listener is queued and then called by the loop below,
        // not directly.
        if (listener != null) addInitializeListener(listener)
        initializeState = 2
        // Copies and clears the list under the lock, then calls the listeners outside it, so a
        // listener that adds another listener cannot deadlock.
        val listeners = synchronized(initListeners) { ArrayList(initListeners).also { initListeners.clear() } }
        for (l in listeners) l.onInitFinished(true, PSSDK.ErrorInfo.SUCCESS)
    }

    @JvmStatic
    fun addInitializeListener(listener: PSSDK.PSSDKInitListener) {
        // Once init has finished, success is answered immediately; before that, the listener waits
        // in the list for init's loop.
        if (initializeState == 2) {
            listener.onInitFinished(true, PSSDK.ErrorInfo.SUCCESS)
            return
        }
        synchronized(initListeners) { initListeners.add(listener) }
    }

    /**
     * Plain feed request with no filter lists and 0 as the last argument; requestPopularDrama is
     * the same call with 1.
     */
    @JvmStatic
    fun requestFeedList(page: Int, pageSize: Int, listener: PSSDK.FeedListResultListener?) =
        DataApi.requestFeedList(null, null, null, page, pageSize, 0, listener)

    @JvmStatic
    fun requestPopularDrama(page: Int, pageSize: Int, listener: PSSDK.FeedListResultListener?) =
        DataApi.requestFeedList(null, null, null, page, pageSize, 1, listener)

    @JvmStatic
    fun requestNewDrama(page: Int, pageSize: Int, listener: PSSDK.FeedListResultListener?) =
        DataApi.requestLatestFeedList(page, pageSize, listener)

    /**
     * Wraps the single tag id in a one-element list as the third filter argument.
     */
    @JvmStatic
    fun requestDramaByTag(tagId: Long, page: Int, pageSize: Int, listener: PSSDK.FeedListResultListener?) =
        DataApi.requestFeedList(null, null, mutableListOf<Long?>(tagId), page, pageSize, 0, listener)

    /**
     * includeIds is copied into a mutable list as the first filter argument; a null list stays
     * null.
     */
    @JvmStatic
    fun requestFeedListByCategoryIds(
        excludeIds: List<Long>?, includeIds: List<Long>?, page: Int, pageSize: Int,
        listener: PSSDK.FeedListResultListener?
    ) = DataApi.requestFeedList(includeIds?.toMutableList<Long?>(), null, null, page, pageSize, 0, listener)

    @JvmStatic
    fun getCategoryList(language: String?, listener: PSSDK.CategoryListResultListener) =
        DataApi.requestCategoryList(language, listener)

    @JvmStatic
    fun searchDrama(keyword: String?, preMatch: Boolean, page: Int, pageSize: Int, listener: PSSDK.FeedListResultListener?) =
        DataApi.search(keyword, preMatch, page, pageSize, listener)

    @JvmStatic
    fun setContentLanguages(languages: List<String>?) {
        sSubtitleLanguages = languages
    }

    /**
     * A null or empty language clears the list; otherwise the list holds just that language.
     */
    @JvmStatic
    fun setContentLanguage(language: String?) {
        sSubtitleLanguages = if (language.isNullOrEmpty()) null else listOf(language)
    }

    @JvmStatic
    fun getContentLanguages(): List<String>? = sSubtitleLanguages

    @JvmStatic
    fun setEligibleAudience(eligibleAudience: Boolean) {
        sEligibleAudience = eligibleAudience
    }

    /**
     * Answers SUPPORT when DataApi reports a valid token. A country-not-supported error gives
     * NOT_SUPPORT, and any other failure, a null error included, gives NETWORK_ERROR.
     */
    @JvmStatic
    fun checkPlayStatus(listener: PSSDK.ServiceCheckResultListener?) {
        DataApi.runOnTokenValid(object : PSSDK.ActionResultListener {
            override fun onSuccess() {
                listener?.onCheckResult(PSSDK.ServiceAvailableResult.SUPPORT)
            }

            override fun onFail(error: PSSDK.ErrorInfo?) {
                listener?.onCheckResult(
                    if (error?.code == PSSDK.ErrorInfo.ERROR_CODE_CURRENT_COUNTRY_NOT_SUPPORT) PSSDK.ServiceAvailableResult.NOT_SUPPORT
                    else PSSDK.ServiceAvailableResult.NETWORK_ERROR
                )
            }
        })
    }

    @JvmStatic
    fun setLike(dramaId: Long, episodeId: Long, like: Boolean, listener: PSSDK.ActionResultListener?) =
        DataApi.reportLikeAction(dramaId, episodeId, like, 0, listener)

    @JvmStatic
    fun setCollected(dramaId: Long, collect: Boolean, listener: PSSDK.ActionResultListener?) =
        DataApi.collect(dramaId, collect, listener)

    /**
     * Only the revenue info is passed on; the first two AppLogger arguments are null.
     */
    @JvmStatic
    fun reportRevenueInfo(revenueInfo: PSSDK.RevenueInfo?) {
        AppLogger.reportRevenue(null, null, revenueInfo)
    }

    /**
     * Builds a new detail fragment on each call and hands it the drama, page config and listener
     * before returning it.
     */
    @JvmStatic
    fun createDramaDetailFragment(
        dramaItem: IxdaTra, config: PSSDK.DetailPageConfig?, listener: PSSDK.IxdaTraDetailPageListener?
    ): IxdaTraFragment? = IxdaTraDetailFragment().apply { setData(dramaItem, config, listener) }

    /**
     * Deletes the pssdk folder under the app's cache directory; it does nothing before init has
     * set a context.
     */
    @JvmStatic
    fun clearLocalCache() {
        context?.let { DeviceUtils.deleteFile(java.io.File(it.cacheDir, "pssdk")) }
    }
}
