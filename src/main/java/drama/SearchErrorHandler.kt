/*
 * Checks the search state held in a Ref. Only for an ErrorState whose target is ERROR_FOUR does it
 * read values, and it never emits.
 */
package drama

import data.ErrorState
import data.ErrorType
import data.LoadState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import app.text.Strings

suspend fun FlowCollector<LoadState?>.handleSearchError(
        error: Throwable,
        state: Ref.ObjectRef<LoadState?>,
        query: String,
        session: DramaDataSource
) {
    if (state.element is ErrorState) {
        // element is a mutable field, so it is cast explicitly after the type check.
        val reason = (state.element as ErrorState).target
        if (reason == ErrorType.ERROR_FOUR) {
            // Decoded messages and the page are read but not used further.
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            session.page
            Strings.decode(byteArrayOf())
        }
    }
}
