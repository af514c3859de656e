/*
 * Suspends while collecting FlowStates.changes, passing every emitted value to LanguageCollector.
 */
package app.ui

import app.sdk.FlowStates

suspend fun collectLanguage() {
	FlowStates.changes.collect(LanguageCollector)
}
