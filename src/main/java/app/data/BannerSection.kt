package app.data

/** The home feed's banner block: its loader's title and subtitle with the dramas (app.feed.ContentFragment). */
class BannerSection(val title: String, val subtitle: String, val items: MutableList<DramaItem>)
