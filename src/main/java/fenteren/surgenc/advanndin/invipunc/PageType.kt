package fenteren.surgenc.advanndin.invipunc

/** The page a playback host shows (PlayerProvider.getPlayer); DEFAULT for every other screen. */
enum class PageType {
    PLAY_DETAIL,
    DEFAULT,
    PLAYER,
    DETAIL,
}

/** The same kinds under the names the screens use. */
typealias PlayerMode = PageType
typealias PageKind = PageType
typealias PlayerType = PageType
