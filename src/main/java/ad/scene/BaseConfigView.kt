/*
 * Abstract frame layout that carries a four-entry integer config list and a no-argument callback c
 * for subclasses' bind.
 */
package ad.scene

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseConfigView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var config: List<Int> = listOf(0, 0, 0, 0)

    var c: () -> Unit = {}

    abstract fun bind()
}
