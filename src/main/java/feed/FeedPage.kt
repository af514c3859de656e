package feed

// The home tab's pages under ProviderFactory's names: featured
typealias FeedPage = app.feed.HomeFeedFragment
