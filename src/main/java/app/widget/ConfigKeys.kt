package app.widget

internal class ConfigKeys(val string: String, val text: String, val word: String, val title: String)
