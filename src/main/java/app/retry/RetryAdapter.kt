package app.retry

/** The list's retry row is s0.RetryStateAdapter. */
typealias RetryAdapter = s0.RetryStateAdapter
