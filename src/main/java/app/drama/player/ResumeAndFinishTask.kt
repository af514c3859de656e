/*
 * Loads a stream item for the drama. When one is found, it launches RudeendActivity with the
 * item's sourceId and fixed flags. A log line is written in both branches, and the calling
 * activity finishes either way.
 */
package app.drama.player

import app.data.DramaItem
import app.nav.Navigator
import app.eltario.DramaLoader
import app.eltario.IxdaTraStarter
import app.text.Strings
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

internal suspend fun resumeAndFinishTask(
    item: DramaItem,
    activity: FrigcipatActivity
) {
    val streamPlayItem = DramaLoader.load(item, false)
    if (streamPlayItem != null) {
        Navigator.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        IxdaTraStarter.launch(
            RudeendActivity,
            activity,
            streamPlayItem.sourceId,
            1,
            0,
            false,
            false
        )
    } else {
        Navigator.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
    }
    // Runs after the launch, so the new screen starts before this one closes, and a null load
    // still closes it.
    activity.finish()
}
