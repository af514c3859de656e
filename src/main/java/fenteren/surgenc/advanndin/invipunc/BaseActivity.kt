package fenteren.surgenc.advanndin.invipunc

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's screens: sets the binding's root as the content, then runs the hooks in order:
 * initFromIntent, initView, bindListeners, initObservers, reportScreenTime (the screen's first data), initData,
 * onAfterCreate.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    abstract fun createViewBinding(): ViewBinding

    fun requireBinding(): ViewBinding = binding

    open fun initFromIntent() {}

    open fun initView() {}

    open fun bindListeners() {}

    open fun initObservers() {}

    open fun reportScreenTime() {}

    open fun initData() {}

    open fun onAfterCreate() {}

    /** Shows or hides the status and navigation bars. */
    fun setSystemBarsVisible(visible: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (visible) controller.show(WindowInsetsCompat.Type.systemBars()) else controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        binding = createViewBinding() as VB
        setContentView(binding.root)
        initFromIntent()
        initView()
        bindListeners()
        initObservers()
        reportScreenTime()
        initData()
        onAfterCreate()
    }
}
