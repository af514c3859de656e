/*
 * Binds to the install referrer service and records the result on the shared AdProvider2 state. On
 * connect, it resolves the binder to a local InstallReferrerAgent or wraps it in an
 * InstallReferrerProxy, stores it with state 2, then sends a bundle holding the package name along
 * with an InstallReferrerCallback tied to this connection. A null binder, a failed send and a
 * later disconnect each reset the state to 0 and tell the listener the service is disconnected.
 */
package s;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import callback.InstallReferrerCallback;
import t.InstallReferrerAgent;
import t.InstallReferrerStub;
import t.InstallReferrerProxy;

public final class InstallReferrerServiceConnection implements ServiceConnection {

    /**
     * Shared with the client: this class writes its service and state fields and reads its
     * context.
     */
    public final AdProvider2 clientState;
    public final InstallReferrerListener listener;
    public Object adapterFactory;

    public InstallReferrerServiceConnection(AdProvider2 clientState, InstallReferrerListener listener) {
        this.clientState = clientState;
        this.listener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.isLoggable("GSReferrerClient", 2);
        int noTransaction = InstallReferrerStub.FALLBACK_CODE;
        InstallReferrerAgent manager;
        if (service == null) {
            manager = null;
        } else {
            // queryLocalInterface returns non-null only when the binder's implementation lives in
            // this process; otherwise the remote binder is wrapped in a proxy.
            IInterface iInterface = service.queryLocalInterface("com.sec.android.app.samsungapps.lib.IInstallReferrerAgentAPI");
            if (iInterface == null || !(iInterface instanceof InstallReferrerAgent)) {
                // no local implementation: talk to the remote binder through a proxy
                InstallReferrerProxy proxy = new InstallReferrerProxy();
                proxy.remote = service;
                manager = proxy;
            } else {
                manager = (InstallReferrerAgent) iInterface;
            }
        }

        // The manager is stored and the state set to 2 before the null check, so a null binder is
        // reset to 0 just below.
        clientState.service = manager;
        clientState.state = 2;

        // A null binder leaves no usable service, so the client drops back to state 0 and reports
        // a disconnect instead of finishing setup.
        if (manager == null) {
            Log.isLoggable("GSReferrerClient", 5);
            clientState.state = 0;
            listener.onInstallReferrerServiceDisconnected();
            return;
        }

        try {
            // The request carries this app's package name under the "guid" key, and the reply
            // arrives through an InstallReferrerCallback built with this connection.
            Bundle bundle = new Bundle();
            bundle.putString("guid", clientState.context.getPackageName());
            ((InstallReferrerProxy) clientState.service).sendReferrer(bundle, new InstallReferrerCallback(this));
        } catch (RemoteException ex) {
            // A RemoteException during the send is handled like a failed connection: the state
            // goes to 0 and the listener gets a disconnect notice.
            Log.isLoggable("GSReferrerClient", 5);
            clientState.state = 0;
            listener.onInstallReferrerServiceDisconnected();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.isLoggable("GSReferrerClient", 5);
        // Drops the stored service so the client holds no binder after the link is lost.
        clientState.service = null;
        clientState.state = 0;
        listener.onInstallReferrerServiceDisconnected();
    }
}
