package app.data

import app.text.Strings

data class ErrorOutcome(val error: ErrorCode?) : Outcome() {
    override fun toString(): String = "${Strings.decode(byteArrayOf())}$error)"
}
