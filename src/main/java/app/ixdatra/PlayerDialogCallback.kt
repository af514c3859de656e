/*
 * Acts as a two-argument callback that logs and then opens RudeendActivity with the fragment's two
 * colours. Kind 0 reads an Int and a nullable Episode; every other kind reads an Episode and a
 * Boolean. Either branch returns before logging when fragmentRef.get() yields null.
 */
package app.ixdatra

import android.util.Log
import androidx.appcompat.view.ContextThemeWrapper
import com.bumptech.glide.PPOPP_2
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import app.core.Core
import app.text.Strings
import app.model.Episode

class PlayerDialogCallback(
    private val listener: VideoPlayerListener,
    private val context: ContextThemeWrapper,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // A wrong argument type throws ClassCastException here, before any logging.
                val position = p1 as Int
                val episode = p2 as Episode?
                val fragment = listener.fragmentRef.get() ?: return
                Core.log(
                    Strings.decode(byteArrayOf()),
                    Log.ERROR, fragment.loader
                )
                // A null episode passes a null provider instead of calling OOPPO.
                val dramaProvider = episode?.let { PPOPP_2.OOPPO(it) }
                // The remaining parameters keep their defaults
                RudeendActivity.start(context, dramaProvider, fragment.primaryColor, fragment.secondaryColor, true)
            }
            else -> {
                val episode = p1 as Episode
                val autoPlay = p2 as Boolean
                val fragment = listener.fragmentRef.get() ?: return
                // The autoPlay flag selects which of two decoded strings is logged.
                Core.log(
                    if (autoPlay) Strings.decode(byteArrayOf()) else Strings.decode(byteArrayOf()),
                    Log.ERROR, fragment.loader
                )
                // Unlike kind 0, the episode here is non-null, so a provider is always built.
                val dramaProvider = PPOPP_2.OOPPO(episode)
                // Only the resume flag is passed; the other optional parameters keep their defaults
                RudeendActivity.start(context, dramaProvider, fragment.primaryColor, fragment.secondaryColor, resume = fragment.resumeFlag)
            }
        }
    }
}
