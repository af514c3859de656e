/*
 * A BaseFragment over a ToolbarScreenBinding layout. On creation, it reads a drama id from its
 * arguments, logs its tag, and queries the app config by that id as a prefix on the IO dispatcher,
 * discarding the result. Once its view exists, it runs collectWhileStarted in the view-lifecycle
 * scope. It also exposes public episode and playback fields that no code here reads. initView,
 * pausePlay and onDestroy add no behaviour of their own.
 */
package app.ixdatra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IxdaTraFragment2 :
    fenteren.surgenc.advanndin.invipunc.BaseFragment<app.ui.binding.ToolbarScreenBinding>() {

    companion object {
        val logTag = app.text.Strings.decode(byteArrayOf())
    }
    override fun finishLog(): Boolean{
        // Logs under the companion tag and reports true to BaseFragment.
        app.holder.EmptyRegistry.log(logTag)
        app.text.Strings.decode(byteArrayOf())
        return true
    }

    override fun createViewBinding(inflater: LayoutInflater) = app.ui.binding.ToolbarScreenBinding.inflate(inflater)

    var episodeNumber: Int = 0
    var episode: model.Episode? = null
    override fun initView() {}
    var autoPlay: Boolean = false
    var loader: app.data.DramaItem? = null
    var hasPlayed: Boolean = false
    init {
        // A FragmentLambda is built with this fragment and kind 2, and the instance is not kept.
        FragmentLambda(this, 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns missing arguments or a missing key into a non-null id.
        val dramaId = arguments?.getString(app.text.Strings.decode(byteArrayOf())).orEmpty()
        app.holder.EmptyRegistry.log(logTag)
        app.text.Strings.decode(byteArrayOf())
        lifecycleScope.launch {
            // Runs off the main thread; the result is ignored, and the job is cancelled with the
            // fragment's lifecycle.
            withContext(Dispatchers.IO) {
                app.core.AppUtils.getConfig().queryByPrefix(dramaId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the view is destroyed, even if the
        // fragment remains.
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted() }

    }

    var pageCount = 1

    override fun pausePlay() {
    }

}
