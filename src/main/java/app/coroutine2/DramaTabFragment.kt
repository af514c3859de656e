package app.coroutine2

/** The tab pager fragment, as ActivityFactoryLambda names it. */
typealias DramaTabFragment = TabPagerFragment
