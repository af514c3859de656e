/*
 * Settings source with a coroutine-style fetch plus ratio, interval and readiness values.
 */
package provider.factory;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface ValueSource {
    Object fetch(Continuation $completion);

    Double ratio();

    Duration interval();

    Boolean isReady();
}
