/*
 * Routes preload task events by their runtime type, and every branch first tags the shared default
 * logger with this router's tag. Only an outcome event that carries a config goes further: it
 * sends one analytics event built from the config's source id, subtitle flag, title and source
 * type, a fixed value, and the event's duration. The tag is set once at construction and is read
 * by every branch of dispatch.
 */
package app.events

// The preload tasks' events (K0) that DramaPreloader posts to its listeners
import K0.TaskRequested as ConfigEvent
import app.preload.TaskEvent as PlainEvent
import K0.TaskFailed as PositionEvent
import K0.TaskOutcome as TrackedEvent
import analytics.Analytics
import androidx.activity.POP9
import base.ContextUtils2
import app.holder.EmptyRegistry as Logger
import app.text.Strings

class EventRouter {
    val tag: String

    constructor() {
        tag = Strings.decode(byteArrayOf())
    }

    /**
     * The tag comes from POP9.O9PPO, called with a fixed first argument and the supplied string.
     */
    constructor(s: String) {
        tag = POP9.O9PPO("UnityScar", s)
    }

    // Decoded strings below are evaluated but their results are not used.
    fun dispatch(event: ContextUtils2) {
        // There is no else branch, so an event that matches none of the four types is ignored.
        // Branches are tested in order, so an event matching several types runs only the first
        // matching branch.
        when (event) {
            is ConfigEvent -> {
                Logger.Default.tag(tag)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                event.config.id
                Strings.decode(byteArrayOf())
            }
            is TrackedEvent -> {
                Logger.Default.tag(tag)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                val type = Strings.decode(byteArrayOf())
                val config = event.config
                // When the config is null, no analytics call is made, and the outcome event only
                // tags the logger.
                if (config != null) {
                    // The pairs are collected into a set, so identical key/value pairs collapse
                    // into one. The set is then spread as varargs into logEvent.
                    val params = mutableSetOf(
                        Strings.decode(byteArrayOf()) to config.sourceId,
                        Strings.decode(byteArrayOf()) to if (config.hasSubtitle()) {
                            // Which value is sent under this key depends only on hasSubtitle().
                            Strings.decode(byteArrayOf())
                        } else {
                            Strings.decode(byteArrayOf())
                        },
                        Strings.decode(byteArrayOf()) to config.getTitle(),
                        Strings.decode(byteArrayOf()) to 2.toString(),
                        Strings.decode(byteArrayOf()) to config.sourceType,
                        Strings.decode(byteArrayOf()) to event.durationMs.toString()
                    ).toTypedArray()
                    Analytics.logEvent(type, *params)
                }
            }
            is PlainEvent -> {
                Logger.Default.tag(tag)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
            }
            is PositionEvent -> {
                Logger.Default.tag(tag)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                event.timeoutMs.toString()
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
            }
        }
    }
}
