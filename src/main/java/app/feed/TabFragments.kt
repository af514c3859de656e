package app.feed

// The feed tab's fragment and its chip list under the names their callers give them
typealias HomeFragment = HomeFeedFragment
typealias FeedPageFragment = HomeFeedFragment
typealias HostFragment2 = FilterChipAdapter
