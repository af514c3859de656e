package app.flow

/** The paged source, as the decompiled steps name FeedSource. */
typealias PageSource = FeedSource
