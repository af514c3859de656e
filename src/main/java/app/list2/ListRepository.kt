package app.list2

/** A source of a list page; SearchList answers an Outcome whose value is app.data.PageItems. */
interface ListRepository {
    suspend fun SearchList(): Any?
}
