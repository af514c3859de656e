package referrer

import app.attribution.InstallReferrerFetch
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.MainScope

/**
 * Reads the install referrer once the Play referrer service is connected and hands it to the listener;
 * InstallReferrerFetch logs it and disconnects.
 */
class ReferrerStateListener(
    private val listener: ReferrerListener,
    private val client: InstallReferrerClient,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            runCatching { client.installReferrer.installReferrer }.getOrNull()?.let(listener::onReferrer)
            InstallReferrerFetch({}, client).run(MainScope())
        } else {
            runCatching { client.endConnection() }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
