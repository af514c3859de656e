package drama.task

/** The engine's per-scene task record under the names the loaders use. */
typealias TaskSpec = tasks.TaskState
typealias DownloadTask = tasks.TaskState
typealias DownloadRequest = tasks.TaskState
typealias LoadRequest = tasks.TaskState
typealias AdTask = tasks.TaskState
typealias TaskInfo = tasks.TaskState
typealias AdHolder = tasks.TaskState
typealias TaskRecord = tasks.TaskState
typealias AdResult = LabeledValue
