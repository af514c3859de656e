/*
 * Hosts a drama player inside a fragment. onCreate reads one string argument and starts an
 * OnCreateTask coroutine in the fragment's lifecycle scope. onViewCreated starts a
 * RepeatOnStartJob on a scope built from the view lifecycle owner. resumePlay and pausePlay
 * forward to the child DramaPlayerFragment's player view, and onDestroy removes that child. Most
 * fields are plain public state: inside this class only playerFragment is read and only
 * wasSavedState is written.
 */
package app.ixdatra

import com.ss.ttvideoengine.lifecycleScopeOf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio
import fenteren.surgenc.advanndin.invipunc.BaseFragment
import app.data.DramaItem
import app.ui.binding.TextFrameBinding as FragmentShortPlayBinding
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.launch
import app.drama.player.DramaPlayerFragment
import app.text.Strings

class IxdaTraPlayerFragment : BaseFragment<FragmentShortPlayBinding>() {
    var videoInfo: DramaItem? = null
    var dramaInfo: DramaInfo? = null
    var hasStarted: Boolean = false
    var playerFragment: DramaPlayerFragment? = null
    var activePlayer: Invetatio? = null
    var playCount: Int = 0
    var isAutoPlay: Boolean = false
    var wasSavedState: Boolean = false
    var pageIndex: Int = 1
    companion object {
        @JvmField
        var player: Invetatio? = null
    }

    override fun createViewBinding(inflater: LayoutInflater): ViewBinding {
        return FragmentShortPlayBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both fall back to "", so OnCreateTask always receives
        // a non-null String.
        val argument = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // lifecycleScope is cancelled when the fragment is destroyed, so the task cannot outlive
        // it.
        lifecycleScope.launch(block = OnCreateTask(this, argument))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        // The view lifecycle owner, not the fragment, is passed here, and it is passed for both
        // owner parameters.
        lifecycleScopeOf(byteArrayOf(), owner, owner)
            .launch { RepeatOnStartJob(this@IxdaTraPlayerFragment).execute() }
    }

    override fun initView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing happens when no child player was set. commitAllowingStateLoss is used because
        // onDestroy can run after state was saved, and a plain commit() would throw
        // IllegalStateException then.
        playerFragment?.let { dramaPlayerFragment ->
            val supportFragmentManager: FragmentManager = childFragmentManager
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.remove(dramaPlayerFragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Set after super has written the bundle.
        wasSavedState = true
    }

    /**
     * Returns true even when no child player or view exists; the safe calls make the resume a
     * no-op in that case.
     */
    override fun resumePlay(): Boolean {
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        playerFragment?.playerView?.onResume()
        return true
    }

    override fun pausePlay() {
        // Does nothing if playerFragment or its playerView is null.
        playerFragment?.playerView?.onPause()
    }
}
