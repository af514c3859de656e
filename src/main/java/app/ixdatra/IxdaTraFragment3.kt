/*
 * Embeds a player detail page in this fragment. onCreate looks up a drama item by the key in the
 * fragment arguments on the IO dispatcher, stores its episode count as playIndex, and, when the
 * item resolves an IxdaTra, builds a single-item page config and commits the page into a child
 * container. The page listener, the child-fragment callback and the resume collector each receive
 * this fragment, so they share its public fields such as playStarted, progress and position. A tap
 * on the video runs eventHandler, which reports the tap and starts RudeendActivity. The back key
 * restarts the page at playIndex, and onDestroy removes the page.
 */
package app.ixdatra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.core.AppUtils
import app.data.DramaItem
import app.holder.EmptyRegistry
import app.ixdatra.launch.DetailPageFactory
import app.text.Strings
import app.ui.binding.ToolbarScreenBinding as IxdaTraPageBinding
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.ss.ttvideoengine.lifecycleScopeOf
import common.CommonExt
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import fenteren.surgenc.advanndin.ignorralle.degebow.Doshriti
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IxdaTraFragment3 : BaseBindingFragment<IxdaTraPageBinding>() {

    /**
     * onResumeFullscreen restarts the page only while this is true, and this class only reads it.
     */
    var playStarted: Boolean = false
    /**
     * Stays null until onCreate's coroutine gets a page from the factory, and every use goes
     * through a safe call, so earlier calls do nothing.
     */
    var detailPage: Doshriti? = null
    var ixdaTra: IxdaTra? = null
    /**
     * Set when the looked-up episode count is not 1. For example, a count of 5 sets it, while a
     * missing item counts as 1 and leaves it false.
     */
    var loadFailed: Boolean = false
    var playResult: DramaItem? = null
    var retryCount: Int = 0
    /**
     * Replaced by the loaded item's episode count, or 1 when no item is found; it is used for
     * back-key restarts, the report and the activity start.
     */
    var playIndex: Int = 1
    // the playing episode's progress, as DetailPageListener reports it
    var progress: Int = 0
    var position: Int = 0
    // the resume block's names (LifecycleResumeCollector): a resumed page plays on, its control view shows in portrait
    val lifecycleOwner get() = viewLifecycleOwnerLiveData.value
    val isLand get() = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    var controlView: View? = null
    fun onResumeFullscreen() { if (playStarted) detailPage?.startPlay() }

    // region back key handling

    override fun onBackRequested(): Boolean {
        Strings.decode(byteArrayOf())

        Strings.decode(byteArrayOf())
        // Jumps the page to playIndex and reports the back event as handled.
        detailPage?.startPlayIndex(playIndex)
        return true
    }

    // endregion

    // region listeners

    // app.ixdatra.TaskDispatcher case 0 (that class stays out): open the drama in the player
    val eventHandler: () -> Unit = {
        ixdaTra?.let { play ->
            CommonExt.report(Strings.decode(byteArrayOf()), null, playIndex, null)
            // Nothing starts once the fragment has no activity.
            activity?.let { RudeendActivity.start(it, com.bumptech.glide.PPOPP_2.OOPPO(play), playIndex) }
        }
    }

    /**
     * Created once per fragment instance and handed to preLoadVideo in onCreate.
     */
    val preloadListener = IxdaTraActionListener()

    // endregion

    // region lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // coroutine scope bound to the view lifecycle owner
        lifecycleScopeOf(byteArrayOf(), viewLifecycleOwner, viewLifecycleOwner).launch { LifecycleCollectJob(this@IxdaTraFragment3).execute() }
    }

    // endregion

    // region init

    override fun initView() {}

    /**
     * Depth-first, pre-order walk that adds every view of type cls, the root included; a null root
     * adds nothing. A matching ViewGroup with two matching children yields three entries, parent
     * first.
     */
    fun collectViews(view: View?, cls: Class<*>, out: ArrayList<Any?>) {
        if (view == null) return
        if (cls.isInstance(view)) out.add(cls.cast(view))
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectViews(view.getChildAt(i), cls, out)
            }
        }
    }

    // endregion

    // region data loading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to an empty key instead of skipping the lookup.
        val playId = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        lifecycleScope.launch {
            // The lookup runs on IO, and the field writes below run back on lifecycleScope's main
            // dispatcher.
            val result = withContext(Dispatchers.IO) { AppUtils.getConfig().findByKey(playId) }
            playResult = result
            val idx = result?.getEpisodeCount() ?: 1
            playIndex = idx
            if (idx != 1) {
                loadFailed = true
            }
            // A page is built only when an IxdaTra resolves; otherwise only the resume collector
            // below starts.
            val sp = result?.resolveIxdaTra()
            ixdaTra = sp
            if (sp != null) {
                // A video tap calls eventHandler and then returns true.
                val config = PSSDK.DetailPageConfig.Builder()
                    .hideLeftTopCloseAndTitle(true, null)
                    .displayBottomExtraView(false)
                    .displayProgressBar(false)
                    .setVideoDisplayMode(2)
                    .displayTextVisibility(2, false)
                    .displayTextVisibility(3, false)
                    .playSingleItem(true)
                    // RequestCallback case 0: a tap on the video opens the player
                    .setVideoClickInterceptor { eventHandler(); true }
                    .build()
                // The field is assigned even when the factory returns null.
                val detailPage = DetailPageFactory.createDetailPage(sp, config, DetailPageListener(this@IxdaTraFragment3))
                this@IxdaTraFragment3.detailPage = detailPage
                if (detailPage != null) {
                    // Preloading starts before the page is attached to the container.
                    detailPage.preLoadVideo(preloadListener)
                    EmptyRegistry.register(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    val trans = childFragmentManager.beginTransaction()
                    trans.replace(2131231113, detailPage, null)
                    // The coroutine can finish after state is saved, where a plain commit would
                    // throw.
                    trans.commitAllowingStateLoss()
                }
                val lifecycleCallbacks = FragmentRecyclerCallback(this@IxdaTraFragment3)
                // Registered whether or not a page was created; false limits it to direct children
                // of this fragment.
                childFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false)
            }
            // A child of the loading coroutine, so it starts only after setup, whatever the
            // outcome.
            launch { LifecycleResumeCollector(this@IxdaTraFragment3)(this) }
        }
    }

    // endregion

    override fun createViewBinding(inflater: LayoutInflater): ViewBinding {
        return IxdaTraPageBinding.inflate(inflater)
    }

    override fun pausePlay() {
        detailPage?.pausePlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The remove is committed allowing state loss, because destroy can follow a saved state.
        detailPage?.let { page ->
            val trans = childFragmentManager.beginTransaction()
            trans.remove(page)
            trans.commitAllowingStateLoss()
        }
    }
}
