/*
 * Google API client connection-failure listener that hands each ConnectionResult straight to X6.a
 * without reading it first.
 */
package app.capture;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.X6;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        X6.a(result);
    }
}
