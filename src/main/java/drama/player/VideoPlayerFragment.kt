package drama.player

// The short-play episode page under the name the drama/player helpers give it (collectViews = findViewsOfType,
// attachPlayer = setupPlayer, observeViewModels = observeFlows, pendingArgs/bindArgs = playState/applyPlayState)
typealias VideoPlayerFragment = DramaPlayerFragment
