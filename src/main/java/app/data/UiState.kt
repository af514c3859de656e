package app.data

// The screens' load states under the names their callers use: a success is a ValueOutcome, a failure an ErrorOutcome
typealias UiState = Outcome
typealias LoadState = Outcome
typealias ProfileState = Outcome
typealias SearchResult = Outcome
typealias SuccessState = ValueOutcome
typealias SuccessResult = ValueOutcome
typealias ErrorState = ErrorOutcome
typealias ErrorType = ErrorCode
typealias ErrorKind = ErrorCode
typealias PageState = ErrorCode
