package app.data

import app.text.Strings

class ErrorCode(
    val code: Int,
    val message: String,
    val level: Int,
) {
    companion object {
        @JvmField val ERROR_ONE = ErrorCode(-1, De.BDF4F615, 1)
        @JvmField val ERROR_TWO = ErrorCode(-2, De.AA60F16F, 1)
        @JvmField val ERROR_THREE = ErrorCode(-3, De.BCEBE48E, 1)
        @JvmField val ERROR_FOUR = ErrorCode(-4, De.C3FF79F1, 1)
        @JvmField val ERROR_FIVE = ErrorCode(-5, De.BD734A6D, 3)

        // Names callers give the codes: -1 where the feature or region is off, -3 a failed load, -4 a timeout
        @JvmField val DISABLED = ERROR_ONE
        @JvmField val FAILED = ERROR_THREE
        @JvmField val TIMEOUT = ERROR_FOUR
        // no content; no network (as RecentQueries fails); a failed load and the default kind of the search flows
        @JvmField val EMPTY = ERROR_THREE
        @JvmField val NETWORK = ERROR_ONE
        @JvmField val LOAD_FAILED = ERROR_THREE
        @JvmField val DEFAULT = ERROR_THREE
    }
}
