package fenteren.surgenc.advanndin.invipunc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Base of the app's fragments: inflates the binding as the view, then runs initView, initObserver, initData. */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    abstract fun createViewBinding(inflater: LayoutInflater): ViewBinding

    open fun initView() {}

    open fun initObserver() {}

    open fun initData() {}

    /** Hooks the screens override: report the screen when it closes, take the back key, pause playback. */
    open fun finishLog(): Boolean = false

    open fun onBackRequested(): Boolean = false

    open fun pausePlay() {}

    open fun resumePlay(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        binding = createViewBinding(inflater) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
        initData()
    }
}

/** The name some fragments give their base. */
typealias BaseFragment<VB> = BaseBindingFragment<VB>
