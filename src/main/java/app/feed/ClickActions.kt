package app.feed

import android.view.View

/** Click listeners the custom views set from a plain action. */
fun onViewReleasedAction(action: () -> Unit) = View.OnClickListener { action() }

fun onWindowClick(action: () -> Unit) = View.OnClickListener { action() }
