package app.list

/** A failed hot-section load is logged, as a failed feed load is. */
typealias RecentQueriesErrorHandler = app.feed.FetchErrorHandler
