package app.feed

import app.data.DramaItem

/** Cached dramas split into the ones shown at once and the rest kept for later (ContentFragment.loadCached). */
class ItemSplit(val shown: List<DramaItem> = emptyList(), val rest: MutableList<DramaItem> = ArrayList())
