package app.detail

// The home tab's helpers under the names ContentFragment gives them
typealias FragmentTask = BannerLazyProvider
typealias ContentPagerAdapter = TabFragmentAdapter
typealias TabBinder = ItemEventHandler2
typealias BannerPageCallback = PageSelectedCallback
typealias BannerTransformer = PageFadeTransformer
typealias ViewLifecycleWatcher = LifecycleStateObserver
