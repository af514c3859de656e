package app.eltario

/** playFlowSuspend's repository is the SourceLoader that calls it. */
typealias FeedRepository = SourceLoader
