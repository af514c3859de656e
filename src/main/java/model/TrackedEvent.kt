package model

// One event of the local queue (app.analytics2.EventTracker), uploaded in batches.
class TrackedEvent {
    var name = ""
    var timestamp = ""
    var category = ""
    var source = ""
    var label = ""
    var params = ""
}
