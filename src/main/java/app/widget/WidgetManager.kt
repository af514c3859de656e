package app.widget

/** Made once, lazily (app.analytics2.LazyFactory kind 9); nothing else of it is left in the repo. */
class WidgetManager
