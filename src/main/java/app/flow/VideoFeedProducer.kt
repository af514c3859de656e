package app.flow

import j.drama.play.jowosdk.sdk.JOWOSdk
import app.drama.BaseNavigator
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import java.util.ArrayList

internal class VideoFeedProducer(
    private val navigator: BaseNavigator,
    private val vidList: ArrayList<Any?>
) {

    // Requests the feed list and keeps the channel open until it is closed.
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        JOWOSdk.requestFeedListByVidList(vidList.toCollection(ArrayList()), PageClickHandler(1, navigator, scope))
        scope.awaitClose()
    }
}
