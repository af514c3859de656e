package storage

/** The app's preferences under the name the request interceptor imports. */
typealias ConfigStore = Prefs
