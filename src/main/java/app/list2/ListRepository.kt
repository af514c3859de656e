package app.list2

/** A source of one list page (SourceLoader's cached list): a load result (app.data.Outcome) over app.data.PageItems. */
interface ListRepository {
    suspend fun SearchList(): Any?
}
