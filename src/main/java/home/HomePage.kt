package home

/** The home tab's page marker (app.detail.ProviderFactory case 0, FeedViewModel.lazyFlag); no caller reads more than the flag. */
class HomePage(val flag: Boolean)
