package fenteren.surgenc.advanndin.irrndou.refult

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import fenteren.surgenc.advanndin.invipunc.BaseActivity

/** The screen the home banner's "more" opens; back finishes it (app.list2.BackCallback mode 0). */
class ContnioActivity : BaseActivity<ViewBinding>() {
    override fun createViewBinding(): ViewBinding {
        val root = FrameLayout(this)
        return ViewBinding { root }
    }
}
