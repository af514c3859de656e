/*
 * Bundles one action: its key selects a handler, and params feed it.
 */
package D0

data class ActionEvent(val source: String, val type: String, val key: String, val params: Map<String, Any?> = emptyMap())
