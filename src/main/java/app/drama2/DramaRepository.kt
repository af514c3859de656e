package app.drama2

/** The search's paging state under the name its app-API steps use. */
typealias DramaRepository = DramaDataSource
