/*
 * Turns each incoming payload into an outcome and passes it to the wrapped collector. emit picks a
 * reader by mode: 0 reads a profile list, 1 reads settings with their enabled flag, and any other
 * value reads settings entries only. Each reader returns an error outcome when the payload is not
 * under the default key. Otherwise it builds item infos, post-processes them, stores them with
 * insertBatch, and then hands them to repository.updateEntry. A null update result becomes
 * ERROR_THREE; any other result is wrapped in a value outcome.
 */
package app.eltario

import app.core.AppUtils
import app.data.Outcome as FetchResult
import app.data.ValueOutcome
import app.data.ErrorOutcome
import app.data.ErrorCode as ErrorInfo
import app.data.JsonSettings
import app.data.ProfileRecord
import app.drama.BaseNavigator
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector
import api.Payload

/**
 * Maps each [Payload] to a [FetchResult] and emits it to [collector]; [mode] selects how the
 * payload's entries are read.
 */
class ListResultCollector(
    @JvmField val collector: FlowCollector<FetchResult>,
    @JvmField val repository: SourceLoader,
    @JvmField val mode: Int,
) : FlowCollector<Payload> {

    /**
     * Always builds a collector in mode 1, so emit uses settingsResult.
     */
    constructor(
        collector: FlowCollector<FetchResult>,
        first: String,
        second: String,
        firstNumber: Int,
        secondNumber: Int,
        thirdNumber: Int,
        repository: SourceLoader,
    ) : this(collector, repository, 1)

    override suspend fun emit(value: Payload) {
        // Any mode other than 0 or 1, such as 2 or -1, goes to entriesResult.
        val fetchResult: FetchResult = when (mode) {
            0 -> listResult(value)
            1 -> settingsResult(value)
            else -> entriesResult(value)
        }
        collector.emit(fetchResult)
    }

    private suspend fun listResult(payload: Payload): FetchResult {
        if (!payload.isDefaultKey()) {
            // The decoded text is not used here.
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            // A code text that is not a number, such as "E5", maps to -100; a code text of "404"
            // stays 404.
            return ErrorOutcome(ErrorInfo(payload.codeText.toIntOrNull() ?: -100, payload.errorMessage, 1))
        }

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        // A null payload gives an empty entry list, so insertBatch and updateEntry still run with
        // no items.
        val profileList = payload.payload as List<ProfileRecord>?
        val entries = if (profileList != null) {
            // Each record becomes one item info, in order, before BaseNavigator.normalize runs on
            // the whole list.
            buildList(profileList.size) {
                profileList.forEach { itemData ->
                    add(AppUtils.buildItemInfo(itemData, null))
                }
            }.let { BaseNavigator.normalize(it).toMutableList() }
        } else {
            mutableListOf()
        }

        // Entries are stored before the repository update, so they stay stored even when
        // updateEntry returns null.
        AppUtils.getConfig().insertBatch(entries)

        val result = repository.updateEntry(entries)
        return if (result != null) {
            ValueOutcome(result, false)
        } else {
            ErrorOutcome(ErrorInfo.ERROR_THREE)
        }
    }

    private suspend fun settingsResult(payload: Payload): FetchResult {
        if (!payload.isDefaultKey()) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return ErrorOutcome(ErrorInfo(payload.codeText.toIntOrNull() ?: -100, payload.errorMessage, 1))
        }

        val jsonSettings = payload.payload as JsonSettings?
        val activeFlag = jsonSettings?.isEnabled == true

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        val tabItems = jsonSettings?.entries
        val entries = if (tabItems != null) {
            // Unlike the other two readers, this one post-processes the list with
            // repository.prepareEntries rather than BaseNavigator.normalize.
            buildList(tabItems.size) {
                tabItems.forEach { itemData ->
                    add(AppUtils.buildItemInfo(itemData, null))
                }
            }.let { repository.prepareEntries(it).toMutableList() }
        } else {
            mutableListOf()
        }

        AppUtils.getConfig().insertBatch(entries)

        val result = repository.updateEntry(entries)
        return if (result != null) {
            // This is the only reader whose value outcome can carry true as its second argument.
            ValueOutcome(result, activeFlag)
        } else {
            ErrorOutcome(ErrorInfo.ERROR_THREE)
        }
    }

    private suspend fun entriesResult(payload: Payload): FetchResult {
        if (!payload.isDefaultKey()) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            return ErrorOutcome(ErrorInfo(payload.codeText.toIntOrNull() ?: -100, payload.errorMessage, 1))
        }

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        // Reads the same settings shape as mode 1 but ignores isEnabled, so its value outcome
        // always carries false.
        val jsonSettings = payload.payload as JsonSettings?
        val tabItems = jsonSettings?.entries
        val entries = if (tabItems != null) {
            buildList(tabItems.size) {
                tabItems.forEach { itemData ->
                    add(AppUtils.buildItemInfo(itemData, null))
                }
            }.let { BaseNavigator.normalize(it).toMutableList() }
        } else {
            mutableListOf()
        }

        AppUtils.getConfig().insertBatch(entries)

        val result = repository.updateEntry(entries)
        return if (result != null) {
            ValueOutcome(result, false)
        } else {
            ErrorOutcome(ErrorInfo.ERROR_THREE)
        }
    }
}
