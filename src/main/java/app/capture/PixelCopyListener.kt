package app.capture

import android.view.PixelCopy
import com.inmobi.media.Qa
import kotlin.jvm.internal.Ref

/** Forwards the PixelCopy result to [Qa.a] together with the captured flag and callback. */
class PixelCopyListener(
    val copyRef: Ref.BooleanRef,
    val callback: Qa,
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(result: Int) {
        Qa.a(copyRef, callback, result)
    }
}
