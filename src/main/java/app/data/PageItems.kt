package app.data

/** A loaded list page's items (the value of a list repository's result). */
class PageItems(val items: List<DramaItem>)
