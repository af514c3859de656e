package app.data

/** A search's result: a page of entries (ValueOutcome) or an error (ErrorOutcome). */
typealias DramaEntry = Outcome
