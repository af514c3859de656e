package app.eltario

/** The detail page's ad layout: the two layouts of EpisodeListState that place draw ads between episodes, or none. */
enum class LayoutMode {
    FIRST, SECOND, NONE;

    // The callers' other names of the two ad layouts.
    companion object {
        @JvmField val PRIMARY = FIRST
        @JvmField val SECONDARY = SECOND
        @JvmField val SINGLE = FIRST
        @JvmField val GRID = SECOND
        @JvmField val FEED = FIRST
        @JvmField val DETAIL = SECOND
        @JvmField val DRAW_FEED = FIRST
        @JvmField val DRAW_LOCKED = SECOND
    }
}
