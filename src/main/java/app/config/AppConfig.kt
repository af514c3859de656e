package app.config

/** The same settings and switches as config.AppConfig. */
typealias AppConfig = config.AppConfig
