package app.coroutine

import app.data.DramaItem
import app.flow.DialogHost
import app.flow.PagedFeedSource
import app.flow.StatefulPageSource
import app.result.ResultUnwrapper

/** The home feed sources' dramas of block 2, the pools the picker's steps draw from (as FetchFeedLambda, FetchListLambda, FetchListLambda2). */
class RemoteDataFetcher {
    suspend fun fetchPages(): List<DramaItem> = ResultUnwrapper.dataOf<DramaItem>(DialogHost(false).fetchAll(2)).orEmpty()

    suspend fun fetchItems(): List<DramaItem> = ResultUnwrapper.dataOf<DramaItem>(PagedFeedSource().fetchAll(2)).orEmpty()

    suspend fun fetchData(): List<DramaItem> = ResultUnwrapper.dataOf<DramaItem>(StatefulPageSource().fetchAll(2)).orEmpty()
}
