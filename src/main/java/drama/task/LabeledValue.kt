package drama.task

/** Why an ad job failed: the network's error object, its code and its message. */
class LabeledValue(val error: Any?, val code: String, val message: String)
