package drama

/** The search flows here page through the same state as app.drama2's. */
typealias DramaDataSource = app.drama2.DramaDataSource
