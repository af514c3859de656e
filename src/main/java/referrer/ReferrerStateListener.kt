package referrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/** Reads the install referrer once the Play referrer service is connected, hands it to the listener, disconnects. */
class ReferrerStateListener(
    private val listener: ReferrerListener,
    private val client: InstallReferrerClient,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            runCatching { client.installReferrer.installReferrer }.getOrNull()?.let(listener::onReferrer)
        }
        runCatching { client.endConnection() }
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
