package task

/** The engine's per-scene task record. */
typealias LoadRequest = tasks.TaskState
