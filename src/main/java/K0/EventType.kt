package K0

/** Why a preload task ended without a result (DramaPreloader's cancel and remove). */
enum class EventType { CANCELLED, REMOVED }
