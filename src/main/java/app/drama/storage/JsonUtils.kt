package app.drama.storage

/** The same JSON helper as storage.JsonUtils. */
typealias JsonUtils = storage.JsonUtils
