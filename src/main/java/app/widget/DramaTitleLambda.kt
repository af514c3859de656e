/*
 * Returns the resolved title of the config entry under a stored key, else an empty string.
 */
package app.widget

import app.core.AppUtils
import app.core.ConfigDelegates

internal class DramaTitleLambda {
    suspend fun invoke(): String {
        return AppUtils.getConfig().findByKey(ConfigDelegates.getSecondString())?.resolveTitle() ?: ""
    }
}
