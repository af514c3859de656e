package playdetail

/** Settings of one player screen. */
class PlayConfig
