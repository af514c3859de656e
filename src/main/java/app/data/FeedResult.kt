package app.data

/** A feed load's result: a page of dramas (ValueOutcome) or an error (ErrorOutcome). */
typealias FeedResult = Outcome
