/*
 * Lazy task whose kind picks what invoke does. Kind 0 posts a decoded key on the EventBus. Kind 1
 * starts attribution work at most once, keeping the launched job in AttributionManager.initJob so
 * later calls see it and skip the launch. Kinds 2 to 4 do nothing and return Unit. Every other
 * kind, including negative ones, resolves a decoded key through PropertyKeys and returns whatever
 * that yields.
 */
package app.ui3;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import w1.ApiUtils;
import attribution.AttributionFlow;
import attribution.AttributionManager;
import app.attribution.EventReporter;
import app.events2.EventBus;
import lambdas.CaseLambda;
import codec.PropertyKeys;
import app.text.Strings;

import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class StartupTask implements Function0 {
    public final int kind;

    public StartupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                KProperty[] properties = EnlslasActivity.delegatedProperties;
                EventBus eventBus = EventBus.INSTANCE;
                String key = Strings.decode(new byte[]{});
                eventBus.getClass();
                EventBus.post(key);
                return Unit.INSTANCE;

            case 1:
                kotlinx.serialization.PP_2 serializationCallback = new kotlinx.serialization.PP_2(25);
                AttributionManager manager = AttributionManager.instance;
                byte[] keyBytes = new byte[]{};
                String lookupKey = Strings.decode(keyBytes);
                Object lookedUp = PropertyKeys.resolve(lookupKey);
                // The kind-2 task handed to runWith does nothing and just returns Unit.
                ApiUtils.runWith(lookedUp, new StartupTask(2));

                Strings.decode(new byte[]{});
                Strings.decode(new byte[]{});

                // Both objects are built before the guard below but are only used when a new job
                // is launched.
                CaseLambda caseLambda = new CaseLambda(serializationCallback, null);
                EventReporter eventReporter = new EventReporter(4, null);

                // A stored job acts as the once-only guard: if one already exists, no second flow
                // is started.
                Job existingJob = AttributionManager.initJob;
                if (existingJob != null) {
                    Strings.decode(new byte[]{});
                    Strings.decode(new byte[]{});
                } else {
                    // The flow runs in a new scope on the IO dispatcher with the default start
                    // mode, so it starts at once and off the main thread, using the reporter and
                    // lambda built above.
                    Job newJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AttributionFlow(eventReporter, caseLambda, null));
                    // Stored before the completion callback is attached, so a call that comes in
                    // meanwhile already sees a job and does not launch again.
                    AttributionManager.initJob = newJob;

                    kotlinx.serialization.PP_2 jobCompletionHandler = new kotlinx.serialization.PP_2(27);
                    // The cast depends on launch returning a JobSupport instance; the kind-27
                    // callback is then passed to it through POP.
                    JobSupport jobSupport = (JobSupport) newJob;
                    jobSupport.POP(jobCompletionHandler);
                }
                return Unit.INSTANCE;

            case 2:
            case 3:
            case 4:
                return Unit.INSTANCE;

            // From here on each case resolves its own decoded key and returns the result to the
            // caller as a plain Object.
            case 5:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 6:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 7:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 8:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 9:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 10:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 11:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 12:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 13:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 14:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 15:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 16:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 17:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 18:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 19:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 20:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 21:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 22:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 23:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 24:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 25:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 26:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 27:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            case 28:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
            // Reached by any kind above 28 or below 0.
            default:
                return PropertyKeys.resolve(Strings.decode(new byte[]{}));
        }
    }
}
