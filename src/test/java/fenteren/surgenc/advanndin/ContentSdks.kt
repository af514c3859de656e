package fenteren.surgenc.advanndin

import app.sdk.PlayerSdk
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * For tests that run the app's start (Uppetora) with the stand-in server up: waits until the start has brought up the
 * content SDKs, whose init PlayerSdk retries every 2 s, so that no retry outlives the test.
 */
fun awaitContentSdks(): Boolean {
    val end = System.currentTimeMillis() + 30_000
    while (!PlayerSdk.initializedFlow.value && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    return PlayerSdk.initializedFlow.value
}

/** The stand-in server for a test that runs the app's start, up until the start has brought up the content SDKs. */
class AppStartServer : ExternalResource() {
    private var server: StandInServer? = null

    override fun before() {
        server = StandInServer.start()
    }

    override fun after() {
        awaitContentSdks()
        server?.stop()
    }
}
