package s;

import android.content.Context;

import t.InstallReferrerAgent;

/** Galaxy Store install-referrer client: its context, the bound agent and the connection state (0 closed, 2 connected). */
public final class AdProvider2 extends InstallReferrerClientBase {
    public final Context context;
    public InstallReferrerAgent service;
    public int state;

    public AdProvider2(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void disconnect() {
        state = 0;
        service = null;
    }
}
