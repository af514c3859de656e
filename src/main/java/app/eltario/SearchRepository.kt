package app.eltario

import app.core.AppUtils
import app.data.PageItems
import app.data.ValueOutcome
import app.list2.ListRepository

/** SourceLoader's cached list: the library's featured dramas. */
class SearchRepository : ListRepository {
    override suspend fun SearchList(): Any? = ValueOutcome(PageItems(AppUtils.getConfig().findEntriesByGroup(null)), false)
}
