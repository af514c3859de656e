package app.feed

import android.view.View
import app.analytics2.AnalyticsLogger
import app.drama.Logger2
import app.text.Strings

/** A feed card's tag chip tap: reported with its tag. */
class TagClickListener(private val owner: Logger2, private val tag: String) : View.OnClickListener {
    override fun onClick(v: View) = AnalyticsLogger.logEvent(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) to tag)
}
