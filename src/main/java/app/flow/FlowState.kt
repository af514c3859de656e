package app.flow

/**
 * Holds two lists.
 */
data class FlowState(val left: List<Any?>, val right: List<Any?>)
