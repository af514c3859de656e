package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * AdListener with no-op callbacks.
 */
public final class AdListenerStub extends AdListener {
}
