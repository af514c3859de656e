package app.detail

// The home tab's fragments under the names their lambdas give them
typealias BannerDetailFragment = ContentFragment
