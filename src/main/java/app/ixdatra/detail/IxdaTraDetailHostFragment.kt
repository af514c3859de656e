/*
 * Hosts a detail card for one IxdaTra item taken from the fragment arguments. onCreate unpacks the
 * item and the display mode. initView fills in the cover, title and description and wires the
 * click handlers. onViewCreated sets up the page indicator and embeds a player fragment built by
 * DetailPageFactory. In mode 2 the card also shows the icon and an ad. HostLifecycleCallback
 * reacts once the player's view exists, and onDestroyView removes the player again.
 */
package app.ixdatra.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import e1.IxdaTraConstants
import app.core.AppUtils
import app.flow.PageClickHandler
import app.image.ImageTarget
import app.ixdatra.actions.AdsCoordinator
import app.ixdatra.launch.DetailPageFactory
import app.ui.binding.PlayerCardBinding
import com.bumptech.glide.Glide
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import fenteren.surgenc.advanndin.ignorralle.degebow.Doshriti
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment as BindingFragmentBase

/** 详情页宿主 Fragment */
class IxdaTraDetailHostFragment : BindingFragmentBase<PlayerCardBinding>() {

    companion object {
        private const val MODE_DEFAULT = 0
        private const val MODE_MODE_2 = 2
        // the arguments' keys (their literals are lost): the play and the page's position
        const val ARG_PLAY = "play"
        const val ARG_MODE = "mode"
    }

    /**
     * Walks the view tree depth-first, visiting the view itself before its children, and appends
     * every instance of clazz to result; a null view adds nothing.
     */
    fun <T> findChildrenOfClass(view: View?, clazz: Class<T>, result: ArrayList<T>) {
        if (view == null) return
        if (clazz.isInstance(view)) {
            result.add(clazz.cast(view))
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findChildrenOfClass(view.getChildAt(i), clazz, result)
            }
        }
    }

    /**
     * Set in onCreate from the arguments; reading it before then throws, because it is lateinit.
     */
    lateinit var ixdaTra: IxdaTra
    /**
     * Also used as the indicator's current position; only the value 2 changes the layout in
     * initView.
     */
    var displayMode = 0
    var coverTarget: ImageTarget<*>? = null
    var titleTarget: ImageTarget<*>? = null

    /**
     * Created in onViewCreated; HostLifecycleCallback compares incoming fragments against this
     * reference.
     */
    var playerFragment: Doshriti? = null
    var onFirstClick: DetailNavAction? = null
    var onTextAction: DetailNavAction? = null
    var pageCallback: ActivityCallback? = null
    var detailCallback: ActivityCallback? = null
    var pageContainer: ActivityCallback? = null

    override fun createViewBinding(inflater: LayoutInflater): ViewBinding {
        return PlayerCardBinding.inflate(inflater)
    }

    override fun initView() {
        val b = binding

        (b.actionView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = AppUtils.getStatusBarHeight()
        b.actionView.text = AppUtils.getFormattedString(R.string.batt_ver)
        Glide.with(this).load(ixdaTra.coverImage).into(b.coverView)
        b.titleView.text = ixdaTra.title
        b.subtitleView.text = ixdaTra.desc

        AppUtils.setClickListener(b.clickLayout, DetailClickHandler(this, 3))

        // Mode 2 shows the icon and an ad in turbimbarView and gives the time view handler 1; any
        // other mode hides the icon and gives the time view handler 2.
        if (displayMode == MODE_MODE_2) {
            AppUtils.show(b.iconView)
            AppUtils.setClickListener(b.iconView, DetailClickHandler(this, 0))

            b.turbimbarView.setLayoutId(R.layout.batt_wait)
            val adScene = IxdaTraConstants.adScene
            activity?.let { AdsCoordinator.showAd(it, this, adScene, adScene.sceneId, b.turbimbarView) }
            pageContainer?.let { AdsCoordinator.listeners.add(it) }

            b.timeView.text = AppUtils.getFormattedString(R.string.batt_obj)
            AppUtils.setClickListener(b.timeView, DetailClickHandler(this, 1))
        } else {
            AppUtils.hide(b.iconView)
            b.timeView.text = AppUtils.getFormattedString(R.string.batt_ref)
            AppUtils.setClickListener(b.timeView, DetailClickHandler(this, 2))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing play parcelable fail fast with IllegalStateException, so
        // ixdaTra is always set once onCreate returns.
        val args = arguments ?: throw IllegalStateException(app.text.Strings.decode(byteArrayOf()))
        val ixdaTra = BundleCompat.getParcelable(args, ARG_PLAY, IxdaTra::class.java)
        this.ixdaTra = ixdaTra ?: throw IllegalStateException(app.text.Strings.decode(byteArrayOf()))
        // getInt returns 0 when the key is absent, which equals MODE_DEFAULT.
        this.displayMode = (arguments)?.getInt(ARG_MODE) ?: MODE_DEFAULT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // allowStateLoss lets the removal go through even if state has already been saved while
        // the view is being torn down.
        playerFragment?.let { fragment ->
            childFragmentManager.commit(allowStateLoss = true) { remove(fragment) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Indicator
        binding.indicatorView.apply {
            pageSize = 3
            // With three pages, mode 2 highlights the third dot and mode 0 the first.
            setCurrentPosition(displayMode)
            setIndicatorStyle(4)
            setSlideMode(0)
            setSliderColor(AppUtils.getColor(R.color.batt_br), AppUtils.getColor(R.color.batt_e))
            setSliderWidth(AppUtils.dpToPx(6).toFloat(), AppUtils.dpToPx(18).toFloat())
            setSliderHeight(AppUtils.dpToPx(6).toFloat())
            setSliderGap(AppUtils.dpToPx(4).toFloat())
            notifyDataChanged()
        }

        // 内嵌 Fragment
        val config = PSSDK.DetailPageConfig.Builder()
            .hideLeftTopCloseAndTitle(true, null)
            .displayBottomExtraView(false)
            .displayProgressBar(false)
            .setVideoDisplayMode(2)
            .displayTextVisibility(2, false)
            .displayTextVisibility(3, false)
            .playSingleItem(true)
            .setVideoClickInterceptor(PageClickHandler(3, this, ixdaTra))
            .build()

        // The listener and the click interceptor both receive this host and the item, so player
        // events are routed back here.
        playerFragment = DetailPageFactory.createDetailPage(ixdaTra, config, IxdaTraDetailListener(this, ixdaTra))
        playerFragment?.let { fragment ->
            childFragmentManager.commit {
                add(R.id.fragment_container, fragment, null)
            }
        }
        // commit is asynchronous, so this callback is registered before the player's view is
        // created and still sees it; false limits it to direct children of childFragmentManager.
        childFragmentManager.registerFragmentLifecycleCallbacks(
            HostLifecycleCallback(host = this),
            false
        )
    }

    override fun pausePlay() {
        playerFragment?.pausePlay()
    }

    /**
     * Back resumes playback in the player and reports the event as handled.
     */
    override fun onBackRequested(): Boolean {
        playerFragment?.startPlay()
        return true
    }
}
