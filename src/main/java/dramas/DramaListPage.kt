package dramas

// The home tab's pages under ProviderFactory's names: new
typealias DramaListPage = app.drama.list.DramaListFragment
