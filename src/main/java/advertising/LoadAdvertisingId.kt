package advertising

import storage.AppHelper

suspend fun loadAdvertisingId(): String {
    return AdIdProvider.fetchAdvertisingId(AppHelper.getApplication())
}
