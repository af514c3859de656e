package app.events

import adevents.ConfigEvent
import adevents.PlainEvent
import adevents.PositionEvent
import adevents.TrackedEvent
import analytics.Analytics
import androidx.activity.POP9
import base.ContextUtils2
import core.Tracker
import app.holder.EmptyRegistry as Logger
import app.text.Strings

class EventRouter {
    val tag: String

    constructor() {
        tag = Strings.decode(byteArrayOf())
    }

    constructor(s: String) {
        tag = POP9.O9PPO("UnityScar", s)
    }

    // Decoded strings below are evaluated but their results are not used.
    fun dispatch(event: ContextUtils2) {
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
                Tracker.lazyInstance
                val config = event.config
                if (config != null) {
                    val params = mutableSetOf(
                        Strings.decode(byteArrayOf()) to config.code.toString(),
                        Strings.decode(byteArrayOf()) to if (config.isEnabled()) {
                            Strings.decode(byteArrayOf())
                        } else {
                            Strings.decode(byteArrayOf())
                        },
                        Strings.decode(byteArrayOf()) to config.title(),
                        Strings.decode(byteArrayOf()) to 2.toString(),
                        Strings.decode(byteArrayOf()) to config.format(),
                        Strings.decode(byteArrayOf()) to event.position.toString()
                    ).toTypedArray()
                    Analytics.lazyInstance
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
                event.position.toString()
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
            }
        }
    }
}
