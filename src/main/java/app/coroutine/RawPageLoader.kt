package app.coroutine

import app.flow.DialogHost

/** The picker's raw page pool: the first feed source's block 2 (the pool RemoteDataFetcher.fetchPages reads). */
class RawPageLoader {
    suspend fun load(): Any? = DialogHost(false).fetchAll(2)
}
