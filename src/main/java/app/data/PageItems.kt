package app.data

/** The dramas of one list page. */
class PageItems(@JvmField val items: List<DramaItem>)
