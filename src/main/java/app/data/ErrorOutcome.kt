package app.data

import app.text.Strings

data class ErrorOutcome(val error: ErrorCode?) : Outcome() {
    /** The code, as the state readers name it. */
    val target: ErrorCode? get() = error

    override fun toString(): String = "${Strings.decode(byteArrayOf())}$error)"
}
