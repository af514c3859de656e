/*
 * Holds a tag view with its precomputed row width and layout params.
 */
package app.drama2

import android.view.View
import android.widget.LinearLayout

class TagChip(
    val view: View,
    val width: Int,
    val layoutParams: LinearLayout.LayoutParams
)
