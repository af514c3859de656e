package app.ui2

/** A section title row in the feed lists (it spans the whole grid row). */
data class TitleItem(val title: String)
