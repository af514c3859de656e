package app.local

/** A drama of the app's own (local) source: what DramaItem keeps of it when it has no stored JSON. */
data class Episode(
    val title: String,
    val count: Int,
    val id: Long,
    val description: String,
    val cover: String,
    val language: String,
)
