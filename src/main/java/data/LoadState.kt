package data

// The search flow's states: the app.data Outcome family
typealias LoadState = app.data.Outcome
typealias ErrorState = app.data.ErrorOutcome
typealias ErrorType = app.data.ErrorCode
typealias FetchSuccess = app.data.ValueOutcome
