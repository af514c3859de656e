package fenteren.surgenc.advanndin.inflmen

// FrigcipatActivity's episode pager (JOWO dramas, Tencent player) under the name its callers give it: it has the
// members they call (mPreloadTaskId, pullAdView, startPlay, pausePlay, findViewPager2, startPlayIndexAndTimeSeconds)
typealias Conllibl = ixdatra.app.ui.detail.DramaDetailFragment
