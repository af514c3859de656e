package playdetail

/** Helper the player screen creates when it loads its data. */
class PlayHelper
