package app.drama2

// What a counting collector hands each value to: the value's params and the retry count.
typealias CaseCollector = suspend (Map<Any?, Any?>, Int) -> Unit
