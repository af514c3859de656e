package fenteren.surgenc.advanndin.invipunc

/** The page a playback host shows. */
enum class PageType {
    PLAY_DETAIL,
}
