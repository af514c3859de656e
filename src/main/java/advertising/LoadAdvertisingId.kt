/*
 * Fetches the advertising ID from AdIdProvider using the application context.
 */
package advertising

import app.core.AppUtils as AppHelper

suspend fun loadAdvertisingId(): String {
    return AdIdProvider.fetchAdvertisingId(AppHelper.getApplication())
}
