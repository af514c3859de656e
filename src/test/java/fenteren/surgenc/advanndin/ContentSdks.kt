package fenteren.surgenc.advanndin

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.events2.EventBus
import app.sdk.PlayerSdk
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * For tests that run the app's start (Uppetora) with the stand-in server up: waits until the start has brought up the
 * content SDKs, whose init PlayerSdk retries every 2 s, so that no retry outlives the test.
 */
fun awaitContentSdks(): Boolean {
    runUntil(30_000) { PlayerSdk.initializedFlow.value }
    return PlayerSdk.initializedFlow.value
}

/** Lets the main looper run for [millis] of real time, as the app's background loads post back to it. */
fun runFor(millis: Long) = runUntil(millis) { false }

/** Lets the main looper run until [done], for up to [millis] of real time. */
fun runUntil(millis: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** Measures and lays out [v] on a phone's screen (1080 x 1920), as a draw would: a list then binds its rows in view. */
fun layout(v: View) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    v.layout(0, 0, 1080, 1920)
}

/** The fragments under [fm], nested ones included. */
fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

/**
 * The stand-in server for a test that runs the app's start, up until the start has brought up the content SDKs. An
 * exception that no code caught, in any thread, fails the test.
 */
class AppStartServer : ExternalResource() {
    var server: StandInServer? = null // a test may stop it and start another
    private var handler: Thread.UncaughtExceptionHandler? = null
    private val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())

    override fun before() {
        server = StandInServer.start()
        // One process runs one start, and its content SDK init retries until the server answers. Tests run many starts
        // in one JVM, where the last start's "initialized" stays and this start's single try came before the server:
        // it is retried as a new process's first start is.
        EventBus.lastTag = null // nor does a new process find a popup of the last one holding the popup queue
        EventBus.queue.clear()
        PlayerSdk.contentLanguage = "" // nor the content language a last start's language screen chose
        if (PlayerSdk.initializedFlow.value) {
            PlayerSdk.initializedState.value = false
            PlayerSdk.startSdk(RuntimeEnvironment.getApplication() as Uppetora, true)
        }
        handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
    }

    override fun after() {
        awaitContentSdks()
        server?.stop()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        uncaught.firstOrNull()?.let { throw AssertionError("uncaught: $it", it) }
    }
}
