/*
 * Logs the system's primary language as an analytics event on every emission, whatever the Boolean
 * value is.
 */
package app.ui

import android.content.res.Resources
import analytics.Analytics
import app.text.Strings
import kotlinx.coroutines.flow.FlowCollector

object LanguageCollector : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		// Resources.getSystem() reads the device-wide configuration rather than this app's, and
		// locales[0] is the top-priority locale.
		val language = Resources.getSystem().configuration.locales[0].language
		Analytics.logEvent(
			Strings.decode(byteArrayOf()),
			Strings.decode(byteArrayOf()) to language
		)
	}
}
