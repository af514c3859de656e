/*
 * A fragment that hosts one embedded drama detail page (a video card) as a child fragment and
 * forwards play state to it. The companion's setupPlayer builds the page config, creates and
 * preloads the page, and stores it in ixdaTraFragment. When the view is created, observeFlows
 * attaches that page to the container and starts collectors tied to the view lifecycle.
 * applyPlayState pushes mute and speed to the page, then starts or pauses it. If setupPlayer was
 * not called before onViewCreated, loadPlayInfo is launched instead.
 */
package drama.player

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import kotlinx.coroutines.launch
import fenteren.surgenc.advanndin.R
import app.core.AppUtils as AppHelper
import app.data.DramaItem
import app.ixdatra.launch.DetailPageFactory
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment as TrackedBindingFragment
import ixdatra.app.core.detail.page.DetailPage as DramaDetailFragment
import D0.EventChannel as DetailViewModel
import D0.PlayArgs
import D0.PageViewModel as PlayStateViewModel
import app.ui3.EventViewModel
import app.text.Strings
import app.ui.binding.CardContainerBinding

class DramaPlayerFragment : TrackedBindingFragment<CardContainerBinding>() {

    /**
     * Called on a tap on the card with the current ixdaTra and startIndex. The click interceptor
     * returns true, so the page does not handle the tap itself.
     */
    var playerCallback: ((IxdaTra?, Int) -> Unit)? = null
    /**
     * setupPlayer overwrites this with its position, and onCreate reads it from the arguments.
     * Bundle.getInt gives 0 for a missing key, so -1 remains only when there is no arguments
     * bundle.
     */
    var startIndex = -1
    var ixdaTra: IxdaTra? =null
    var ixdaTraFragment: DramaDetailFragment? = null
    /**
     * onCreate resets this to 0 when arguments is null, not to this default of 1.
     */
    var mode = 1
    var dramaId = ""
    var episodeId = ""
    var playState: PlayArgs? = null
    val playerViewModel by activityViewModels<EventViewModel>()
    val detailViewModel by activityViewModels<DetailViewModel>()
    /**
     * Scoped to the parent fragment so that sibling cards share one state. requireParentFragment
     * throws if this fragment is not nested in another.
     */
    val playStateViewModel by viewModels<PlayStateViewModel>({ requireParentFragment() }, factoryProducer = { requireParentFragment().defaultViewModelProviderFactory })
    var onPlayerEvent: ((Boolean) -> Unit)? = null
    var currentIndex = 0

    override fun finishLog() = false

    override fun initView() {}

    companion object {
        fun setupPlayer(fragment: DramaPlayerFragment, item: DramaItem?, position: Int, playIndex: Int) {
            fragment.startIndex = position
            // A null item, or an item that resolves to null, returns early. In that case
            // startIndex is already set but no page is created.
            val sPlay = item?.resolveIxdaTra() ?: return
            fragment.ixdaTra = sPlay
            // Hides the close button, title, bottom extra view and progress bar, starts at
            // playIndex and plays a single item. ColorDrawable(0) is fully transparent, so no
            // start icon is visible.
            val cfg = PSSDK.DetailPageConfig.Builder()
                .hideLeftTopCloseAndTitle(true, null)
                .displayBottomExtraView(false)
                .displayProgressBar(false)
                .startPlayIndex(playIndex)
                .setVideoDisplayMode(2)
                .displayTextVisibility(2, false)
                .displayTextVisibility(3, false)
                .setCoverImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .playSingleItem(true)
                .startPlayIconImage(ColorDrawable(0))
                // PlaybackController 5: a tap on the card goes to the host
                .setVideoClickInterceptor { fragment.playerCallback?.invoke(fragment.ixdaTra, fragment.startIndex); true }
                .build()
            // createDetailPage may return null. Then preloading is skipped and ixdaTraFragment
            // becomes null.
            val frag = DetailPageFactory.createDetailPage(sPlay, cfg, DetailPageCallback(fragment))
            frag?.preLoadVideo(ActionResultCallback(fragment, position))
            fragment.ixdaTraFragment = frag
        }

        fun applyPlayState(fragment: DramaPlayerFragment, args: PlayArgs) {
            val frag = fragment.ixdaTraFragment
            // Mute and speed are applied only when a page exists, but the play or pause decision
            // below runs either way.
            if (frag != null) {
                frag.setMuted(args.source)
                frag.setVideoSpeed(args.extra)
            }
            // A true hidden flag starts playback; any other value pauses through pausePlay, which
            // does nothing without a page.
            if (args.hidden) {
                fragment.ixdaTraFragment?.startPlay()
                return
            }
            fragment.pausePlay()
        }
    }

    /**
     * Depth-first search that includes root itself. Matches are appended to results, which is
     * never cleared, so callers pass a fresh list.
     */
    fun <T> findViewsOfType(root: View?, targetClass: Class<T>, results: ArrayList<T>) {
        if (root == null) return
        if (targetClass.isInstance(root)) {
            results.add(targetClass.cast(root))
        }
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findViewsOfType(root.getChildAt(i), targetClass, results)
            }
        }
    }

    fun observeFlows() {
        val frag = ixdaTraFragment
        if (frag != null) {
            // replace swaps out whatever the container holds. commit is asynchronous, so the page
            // is attached on a later frame.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, frag, null)
                .commit()
        }
        // false limits the callbacks to direct children of this fragment's child manager.
        childFragmentManager.registerFragmentLifecycleCallbacks(PlayerLifecycleCallbacks(this), false)
        // Both coroutines are cancelled when the view is destroyed, so they restart on each new
        // view.
        viewLifecycleOwner.lifecycleScope.launch { PlaybackStateCollector(this@DramaPlayerFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { this@DramaPlayerFragment.ViewStateCollector() }
        // its third collector (SearchContinuation: the play events) was lost and is not written
        // viewLifecycleOwner.lifecycleScope.launch { SearchContinuation(this@DramaPlayerFragment).invoke() }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Missing arguments give empty ids, not null.
        dramaId = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        episodeId = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        startIndex = arguments?.getInt(Strings.decode(byteArrayOf())) ?: -1
        mode = arguments?.getInt(Strings.decode(byteArrayOf())) ?: 0
        val parcel = arguments?.let { BundleCompat.getParcelable(it, Strings.decode(byteArrayOf()), PlayArgs::class.java) }
        // Seeds the parent-scoped view model so that collectors receive the initial state.
        if (parcel != null) {
            playState = parcel
            playStateViewModel.setState(parcel)
        }
        // AppHelper.config.setSource(...): the play source's holder is not in the repo (no reader)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        hashCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val frag = ixdaTraFragment
        if (frag != null) {
            // commitAllowingStateLoss still removes the page after state is saved. ixdaTraFragment
            // is kept, so observeFlows can re-add it on the next view.
            childFragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss()
        }
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        return CardContainerBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val item = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        // With neither the page nor the resolved item present, playback info is loaded
        // asynchronously. When only ixdaTraFragment is set, nothing happens here.
        if (ixdaTraFragment == null && ixdaTra == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                loadPlayInfo(this@DramaPlayerFragment, item)
            }
            return
        }
        if (ixdaTra != null) {
            observeFlows()
        }
    }

    override fun pausePlay() {
        // Does nothing when no page was created.
        ixdaTraFragment?.pausePlay()
    }

}
