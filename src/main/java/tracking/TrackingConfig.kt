/*
 * A single process-wide token string, empty until something assigns it.
 */
package tracking

object TrackingConfig {
    var token: String = ""
}
