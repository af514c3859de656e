package app.core

import app.data.DramaItem

/** The watch-history dramas the episodes-left widget offers: those with episodes still to watch. */
object ItemProcessor {
    fun preProcessItems(items: List<DramaItem>): List<DramaItem> = items.filter { it.episodeIndex < it.resolveEpisodeCount() }
}
