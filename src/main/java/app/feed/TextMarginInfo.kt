/*
 * Bundles a TextView, its margin layout params and an Int flag.
 */
package app.feed

import android.view.ViewGroup
import android.widget.TextView

class TextMarginInfo(
    val textView: TextView,
    val fitsInTwoLines: Int,
    val layoutParams: ViewGroup.MarginLayoutParams
)
