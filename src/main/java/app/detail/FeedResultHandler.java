/*
 * Callback that takes an Outcome from a feed request and writes it into a FeedViewModel. Kind 0
 * drives the title state and title live value. Every other kind drives the retry state and live
 * value and also merges the returned items into the model's item list. On an error, the numeric
 * state is updated only when enabled is true. A successful outcome always sets the state to 2.
 */
package app.detail;

import app.core.InstallTimeTracker;
import app.data.ErrorCode;
import app.data.ErrorOutcome;
import app.data.Outcome;
import app.data.ValueOutcome;
import app.holder.EmptyRegistry;
import app.text.Strings;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class FeedResultHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 for the title pair, any other value for the retry pair.
     */
    public final int kind;
    public final FeedViewModel viewModel;
    /**
     * When false, an error leaves the numeric state as it was and only the live Outcome is
     * updated.
     */
    public final boolean enabled;

    public FeedResultHandler(FeedViewModel viewModel, boolean z, int i) {
        this.kind = i;
        this.viewModel = viewModel;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object value) {
        FeedViewModel model = this.viewModel;
        int kind = this.kind;
        Outcome result = (Outcome) value;
        // The argument is cast to Outcome before the switch, so a non-Outcome value fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                {
                    model.getClass();
                    if (result instanceof ErrorOutcome) {
                        Strings.decode(new byte[]{});
                        Strings.decode(new byte[]{});
                        if (this.enabled) {
                            ErrorCode page = ((ErrorOutcome) result).getError();
                            // Stores the error's level, or null when the ErrorOutcome has no
                            // ErrorCode attached.
                            model.getTitleState().setValue(page != null ? Integer.valueOf(page.getLevel()) : null);
                        }
                    } else if (result instanceof ValueOutcome) {
                        model.getTitleState().setValue(2);
                    }
                    // Runs for every result, including null or other Outcome subtypes, so the
                    // title live value always mirrors the raw result.
                    model.getTitleLive().setValue(result);
                }
                break;
            default:
                {
                    model.getClass();
                    if (result instanceof ErrorOutcome) {
                        EmptyRegistry.INSTANCE.tag(Strings.decode(new byte[]{}));
                        Strings.decode(new byte[]{});
                        if (this.enabled) {
                            ErrorCode page = ((ErrorOutcome) result).getError();
                            model.getRetryState().setValue(page != null ? Integer.valueOf(page.getLevel()) : null);
                        }
                        // On error, the retry live value gets the original ErrorOutcome unchanged.
                        model.getRetryLive().setValue(result);
                    } else if (result instanceof ValueOutcome) {
                        model.getRetryState().setValue(2);
                        ValueOutcome success = (ValueOutcome) result;
                        // The list returned by InstallTimeTracker is used for both the merge and
                        // the published value, so both see the same filtered items.
                        ArrayList filtered = InstallTimeTracker.INSTANCE.filterItems((List) success.getValue());
                        // Caps growth loosely: with 18 items and 5 filtered, all 5 are added and
                        // the list reaches 23; at 20 or more, nothing is added and
                        // loadDistinctItems is not called.
                        if (model.getItems().size() < 20 && !filtered.isEmpty()) {
                            model.getItems().addAll(filtered);
                            model.loadDistinctItems();
                        }
                        // Publishes a mutable copy of the filtered list with the original flag,
                        // whether or not it was merged into the model.
                        model.getRetryLive().setValue(new ValueOutcome(CollectionsKt.toMutableList(filtered), success.getFlag()));
                    } else {
                        // A null result clears the retry live value, while any unexpected Outcome
                        // subtype throws.
                        if (result != null) {
                            throw new NoWhenBranchMatchedException();
                        }
                        model.getRetryLive().setValue(null);
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
