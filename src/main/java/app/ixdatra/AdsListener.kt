package app.ixdatra

/** A screen's entry in AdsCoordinator.listeners while it is up ([kind] 10: the first-run language screen). */
class AdsListener(val target: Any, val kind: Int)
