package list

// The home tab's pages under ProviderFactory's names: popular
typealias ListPage = app.list.FeedFragment
