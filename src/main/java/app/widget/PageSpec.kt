package app.widget

class PageSpec(val key: String, val title: String, val url: String, val category: String) {
    val version = 1
}
