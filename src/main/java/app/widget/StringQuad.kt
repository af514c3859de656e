/*
 * Immutable group of four strings passed as one value; it has no behaviour.
 */
package app.widget

internal class StringQuad(val first: String, val second: String, val third: String, val fourth: String)
