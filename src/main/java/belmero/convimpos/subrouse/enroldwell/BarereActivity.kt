/*
 * Forwards the intent that launched it to StandurroActivity. In onCreate, dispatchIntent first
 * reads the intent's action key and runs one of three branches that log analytics events, and one
 * of those branches also cancels through NotificationHelper2. onCreate then clears the saved text
 * and time for one preset and finishes every activity in PendingLinks.pending. Last, it starts
 * StandurroActivity in a new task with the same extras and finishes itself. Because dispatchIntent
 * is static, it can also run without this activity.
 */
package belmero.convimpos.subrouse.enroldwell

import routing.IntentRouter

import app.analytics2.AnalyticsLogger
import app.attribution.PendingLinks
import core.AppSettings
import app.notify.NotificationHelper2
import app.text.Strings
import app.widget.PresetTable

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import codec.PropertyKeys

import com.ss.ttvideoengine.pairDecodedWithString

import fenteren.surgenc.advanndin.irrndou.coexianeou.Uppetora
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity

import app.analytics2.AnalyticsLogger as EventTracker

import extras.IntentExtras

/**
 * Has no screen content of its own; it always finishes at the end of onCreate.
 */
class BarereActivity : Activity() {

    companion object {

        @JvmStatic
        fun dispatchIntent(intent: Intent) {
            // The key is compared with each branch label in order and the first match wins; a key
            // matching none reaches else and does nothing.
            when (IntentExtras.getActionKey(intent)) {
                Strings.decode(byteArrayOf()) -> {
                    val properties = IntentExtras.getProperties(intent)
                    if (properties != null) {
                        // Turns each property entry into a Pair so the whole map can go through
                        // the vararg track call; an empty map adds no pairs.
                        val pairs = properties.map { (key, value) -> key to value }.toTypedArray()
                        AnalyticsLogger.track(Strings.decode(byteArrayOf()), *pairs)
                    } else {
                        AnalyticsLogger.track(Strings.decode(byteArrayOf()))
                    }
                }
                Strings.decode(byteArrayOf()) -> {
                    // If config, tag or parsed layout is missing, the return ends the branch
                    // before anything is cancelled or logged.
                    val config  = IntentExtras.getConfig(intent) ?: return
                    val tag     = IntentExtras.getTag(intent) ?: return
                    val layout  = IntentRouter.parseLayout(intent) ?: return
                    // The cancel happens before both events are logged, so a throw here leaves
                    // both unlogged.
                    NotificationHelper2.cancelConfig(config)
                    EventTracker.logEvent(
                        Strings.decode(byteArrayOf()),
                        pairDecodedWithString(tag, byteArrayOf()),
                        PropertyKeys.resolve(Strings.decode(byteArrayOf())) to layout.eventName,
                    )
                    // A second, separate event named after the config itself follows the tagged
                    // event.
                    EventTracker.logEvent(config.eventName)
                }
                Strings.decode(byteArrayOf()) -> {
                    val config  = IntentExtras.getConfig(intent) ?: return
                    val tag     = IntentExtras.getTag(intent) ?: return
                    // Unlike the branch above, this needs no parsed layout and cancels nothing; it
                    // only logs the config's event with the tag attached.
                    AnalyticsLogger.track(config.eventName, Strings.decode(byteArrayOf()) to tag)
                }
                else -> Unit
            }
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // runCatching discards any exception from dispatching, so the preset reset and the forward
        // below still run.
        runCatching { dispatchIntent(intent) }
        val config = IntentExtras.getConfig(intent)
        // The preset check runs only when both a config and a parsed layout are present.
        if (config != null && IntentRouter.parseLayout(intent) != null) {
            // the registered controller has to be an Uppetora
            IntentRouter.controller() as Uppetora
            // Only PRESET_10 clears the saved text and saved time.
            if (config == PresetTable.PRESET_10) {
                AppSettings.savedText = ""
                AppSettings.savedTime = 0L
            }
        }
        // fails if the app controller has not been set up yet
        IntentRouter.appController
        val mainIntent = Intent(this@BarereActivity, StandurroActivity::class.java)
            .apply {
                // FLAG_ACTIVITY_NEW_TASK is used because the start is a new task; putExtras copies
                // every extra from the launching intent so the main activity sees the same data.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(this@BarereActivity.intent)
            }
        // Each pending entry is cast to Activity and finished before the main activity starts, so
        // no earlier pending screen stays open behind it.
        PendingLinks.pending.forEach { (it as Activity).finish() }
        startActivity(mainIntent)
        // Finishing removes this forwarding activity from the back stack.
        finish()
    }
}
