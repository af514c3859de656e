/*
 * Immutable holder of four strings that travel together; it has no logic.
 */
package app.widget

internal class WidgetKeys(val string: String, val text: String, val word: String, val title: String)
