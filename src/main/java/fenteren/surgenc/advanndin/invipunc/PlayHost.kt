package fenteren.surgenc.advanndin.invipunc

/** A screen that hosts playback and says which page it is. */
interface PlayHost {
    fun pageType(): PageType
}
