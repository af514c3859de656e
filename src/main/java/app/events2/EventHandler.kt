/*
 * Function object with two modes chosen by kind. Kind 0 casts the argument to Subscription and
 * returns whether its name equals name. Any other kind treats the argument as a nullable
 * Throwable, reports a non-null one to AnalyticsLogger with name and its message (empty when
 * absent), and returns Unit.
 */
package app.events2

import app.analytics2.AnalyticsLogger
import app.text.Strings

class EventHandler(
    val name: String,
    val kind: Int
) : (Any?) -> Any {

    override operator fun invoke(p1: Any?): Any=when(kind){
        0->{
            (p1 as Subscription).name == name
        }
        else->{
            (p1 as Throwable?)?.let { throwable ->

                val params = arrayOf(
                    Strings.decode(byteArrayOf()) to Strings.decode(byteArrayOf()),
                    Strings.decode(byteArrayOf()) to name,
                    Strings.decode(byteArrayOf()) to (throwable.message ?: "")
                )

                AnalyticsLogger.trackEvent(
                    Strings.decode(byteArrayOf()),
                    *params
                )
            }
            Unit
        }
    }
}
