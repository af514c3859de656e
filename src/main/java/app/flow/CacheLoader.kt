package app.flow

/** Which feed source is loading (its name goes into the log lines). */
enum class CacheLoader { PAGED, STATEFUL, DIALOG }
