/*
 * Runs a keyword search and returns either an ErrorResult or the DramaEntry built from the fetched
 * page. The checks run in order: the search switch must equal 1, type 1 also needs an eligible
 * region, and a blank keyword is rejected. The fetch and the entry build run on IO. Any error from
 * them goes to reportSearchError instead of being rethrown here.
 */
package app.eltario

import app.config.AppConfig
import app.core.AppUtils as CoreUtils
import app.data.DramaEntry
import app.data.ErrorCode
import app.data.ErrorOutcome as ErrorResult
import app.holder.EmptyRegistry
import app.text.Strings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SearchPlaysTask(private val taskType: Int, private val sourceLoader: SourceLoader, private val keyword: String, private val offset: Int, private val count: Int) {
    suspend fun run(): Any? {
        // Only taskType 1 counts as short; every other value takes the non-short path.
        val short = taskType == 1
        val typeStr = if (short) Strings.decode(byteArrayOf()) else Strings.decode(byteArrayOf())
        if (AppConfig.getInstance().searchSwitch != 1) {
            Strings.decode(byteArrayOf())
            sourceLoader.navigator
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return ErrorResult(ErrorCode.ERROR_THREE)
        }
        if (taskType == 1 && !CoreUtils.isRegionEligible()) {
            EmptyRegistry.record(Strings.decode(byteArrayOf()))
            sourceLoader.navigator
            Strings.decode(byteArrayOf())
            return ErrorResult(ErrorCode.ERROR_ONE)
        }
        // A blank keyword returns the same ERROR_THREE as a disabled search switch.
        if (keyword.isBlank()) {
            return ErrorResult(ErrorCode.ERROR_THREE)
        }
        // Stays null when the fetched page is null or an error is caught, so run can return null.
        val ref = Ref.ObjectRef<DramaEntry?>()
        flow {
            emit(fetchSearchPage(keyword, short, offset, count))
        }.filterNotNull()
            .map { page -> buildSearchEntry(page, typeStr, keyword, short, offset, count, sourceLoader) }
            .flowOn(Dispatchers.IO)
            .catch { error -> reportSearchError(typeStr, error) }
            .collect(ResultCollector(ref))
        return ref.element
    }
}
