package ixdatra

import java.lang.ref.WeakReference

/** Holder of the page playing now, shared by the player screens: a page that starts playing lets the others go. */
object IxdaTraManager {
    private var pageRef: WeakReference<Any>? = null
    private var callback: Any? = null

    var fragmentRef: Any?
        get() = pageRef?.get()
        set(value) { pageRef = value?.let { WeakReference(it) } }

    var detailFragment: Any? by ::fragmentRef

    fun setCallback(callback: Any?) {
        this.callback = callback
    }

    /** Only [page] stays held. */
    fun releaseOthers(page: Any) {
        if (fragmentRef !== page) fragmentRef = page
    }

    fun attachDetailFragment(page: Any) = releaseOthers(page)

    /** The exit dialog is up: the screen's callback refreshes what it recommends. */
    fun refreshRecommendFeedInternal() {
        @Suppress("UNCHECKED_CAST")
        (callback as? () -> Unit)?.invoke()
    }

    fun start() = refreshRecommendFeedInternal()

    fun release() {
        pageRef = null
        callback = null
    }
}
