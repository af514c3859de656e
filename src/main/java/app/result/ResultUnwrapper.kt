package app.result

import app.data.ErrorCode
import app.data.ErrorOutcome
import app.data.ValueOutcome

/**
 * Reads the parts of a load result (app.data.Outcome): the value and its more-flag of a success, the error code of a
 * failure; anything else reads as nothing. Also the index rules of the list adapters.
 */
object ResultUnwrapper {

    @JvmStatic
    fun unwrap(result: Any?): Any? = (result as? ValueOutcome)?.value

    @JvmStatic
    fun items(result: Any?): List<Any?>? = unwrap(result) as? List<Any?>

    @JvmStatic
    fun itemsOf(result: Any?): List<Any?>? = items(result)

    @JvmStatic
    fun unwrapList(result: Any?): List<Any?>? = items(result)

    @JvmStatic
    fun unwrapItems(result: Any?): List<Any?>? = items(result)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> dataOf(result: Any?): List<T>? = unwrap(result) as? List<T>

    @JvmStatic
    fun <T> dataOrNull(result: Any?): List<T>? = dataOf(result)

    /** Whether more pages follow: a success's flag; a failure leaves it open (the page is asked again); nothing else. */
    @JvmStatic
    fun hasMore(result: Any?): Boolean = (result as? ValueOutcome)?.flag ?: (result is ErrorOutcome)

    @JvmStatic
    fun unwrapFlag(result: Any?): Boolean = hasMore(result)

    @JvmStatic
    fun isComplete(result: Any?): Boolean = hasMore(result)

    @JvmStatic
    fun isSuccess(result: Any?): Boolean = result is ValueOutcome

    @JvmStatic
    fun errorOf(result: Any?): ErrorCode? = (result as? ErrorOutcome)?.error

    @JvmStatic
    fun unwrapError(result: Any?): ErrorCode? = errorOf(result)

    /** The item behind an adapter position: positions past the end wrap round (endless carousels). */
    @JvmStatic
    fun checkedIndex(position: Int, size: Int): Int = if (size == 0) position else position % size

    /** The environment check w1.AppUtils.runSafeCheck runs: whether a debugger is attached to the app. */
    @JvmStatic
    fun check(): Boolean = android.os.Debug.isDebuggerConnected()

    @JvmStatic
    fun coerceIndex(index: Int, size: Int): Int = index.coerceIn(0, maxOf(size - 1, 0))
}
