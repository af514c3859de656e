/*
 * Acts only on an ErrorState whose target is FAILED. Any other result, including null, reaches the
 * empty branches and does nothing.
 */
package app.drama2

import app.data.ErrorState
import app.data.ErrorType
import app.text.Strings as Decoder

fun DramaRepository.handleError(result: Any?) {
    when (result) {
        is ErrorState -> {
            when (result.target) {
                ErrorType.FAILED -> {
                    // The message parts and the type id are read but not used.
                    Decoder.decode(byteArrayOf())
                    Decoder.decode(byteArrayOf())
                    Decoder.decode(byteArrayOf())
                    typeId
                    Decoder.decode(byteArrayOf())
                }

                else -> {}
            }
        }

        else -> {
        }
    }
}
