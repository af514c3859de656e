package app.eltario

/** A page of the recommendation dialog's pager (DramaDetailFragment, DramaPlayFragment): what PagerDialog plays and hands on. */
interface PlayablePage {
    fun play(): Boolean
    fun pausePlay()
    fun getProgress(): Int
    fun getStage(): Int
    fun isSkipCache(): Boolean
}
