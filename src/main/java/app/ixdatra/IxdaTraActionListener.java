/*
 * SDK action listener that reports both success and failure only through log tags on the shared
 * EmptyRegistry sink.
 */
package app.ixdatra;

import app.holder.EmptyRegistry;
import logging.LogSink;
import app.text.Strings;

import com.bytedance.sdk.ixdatra.api.PSSDK;

public final class IxdaTraActionListener implements PSSDK.ActionResultListener {
    @Override
    public final void onSuccess() {
        LogSink sink = EmptyRegistry.INSTANCE;
        sink.tag(Strings.decode(new byte[]{}));
        Strings.decode(new byte[]{});
        sink.tag(Strings.decode(new byte[]{}));
        Strings.decode(new byte[]{});
    }

    @Override
    public final void onFail(PSSDK.ErrorInfo info) {
        LogSink sink = EmptyRegistry.INSTANCE;
        sink.tag(Strings.decode(new byte[]{}));
        Strings.decode(new byte[]{});
        sink.tag(Strings.decode(new byte[]{}));
        Strings.decode(new byte[]{});
    }
}
