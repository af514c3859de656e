package app.core

/** The hub (cover loading, logging) under the name some screens import. */
typealias Core = AppUtils
