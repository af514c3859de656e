package player

/** The player's state as app/drama/ui/PlayerStateSwitchMap switches over it. */
enum class PlayerState { IDLE }
