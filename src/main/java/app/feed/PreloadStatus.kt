package app.feed

/** Where a drama's preload stands (DramaPreloader). */
enum class PreloadStatus { QUEUED, LOADING, READY, LOADED, FINISHED, FAILED }
