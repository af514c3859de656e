package app.core

/** The app-wide key/value updates the screens observe. */
typealias GlobalEvents = StringPairBus
