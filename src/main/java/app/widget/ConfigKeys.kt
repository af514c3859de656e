/*
 * Immutable bundle of four config strings passed around together; it holds no logic.
 */
package app.widget

class ConfigKeys(val first: String, val imageUrl: String, val title: String, val subtitle: String)
