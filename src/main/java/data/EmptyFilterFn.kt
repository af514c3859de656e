package data

/** The state a list's state row shows: nothing, loading, or an error with retry. */
enum class EmptyFilterFn { DEFAULT, LOADING, ERROR }
