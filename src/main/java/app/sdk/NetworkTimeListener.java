/*
 * Listens for network-time updates from the live-streaming SDK and asks for the time again
 * whenever an update fails.
 */
package app.sdk;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

public final class NetworkTimeListener extends TXLiveBaseListener {

    @Override
    public final void onUpdateNetworkTime(int result, String message) {
        // Lets the base listener handle the event before the retry.
        super.onUpdateNetworkTime(result, message);
        // retry the time sync until it succeeds
        if (result != 0) {
            TXLiveBase.updateNetworkTime();
        }
    }
}
