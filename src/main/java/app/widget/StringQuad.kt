package app.widget

internal class StringQuad(val string: String, val url: String, val imgUrl: String, val title: String)
