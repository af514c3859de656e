/*
 * Publishes the presenter's play record at the given position, passing page index and size
 * unchanged.
 */
package app.drama.player

import app.eltario.PlayStore

internal suspend fun itemPublishTask(
    presenter: DramaPlaybackPresenter,
    position: Int,
    pageIndex: Int,
    pageSize: Int
) {
    PlayStore.publishItem(
        presenter.playRecord,
        position,
        pageIndex,
        pageSize
    )
}
