package app.core

/** What the main screen creates once (EnlslasActivity.lazyHelper); callers use no member of it. */
class AppComponent
