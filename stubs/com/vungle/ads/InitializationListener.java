// Stand-in for the Vungle (Liftoff) SDK's com.vungle.ads.InitializationListener.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
