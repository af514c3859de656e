/*
 * Adds no behavior of its own: a HelpLayoutView subclass with the standard two constructors.
 */
package fenteren.surgenc.advanndin.irrndou.ratonfus

import android.content.Context
import android.util.AttributeSet
import ad.scene.HelpLayoutView

class Turbimbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HelpLayoutView(context, attrs)
