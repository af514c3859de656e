/*
 * Function0 tied to a PagerActivity: kind 0 marks its shared state active, any other kind returns
 * its PagesViewModel.
 */
package app.ixdatra;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelInitializer implements Function0 {
    public final int kind;
    public final PagerActivity owner;

    public ViewModelInitializer(PagerActivity owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.owner.getSharedState().setActive(true);
                return Unit.INSTANCE;
            default:
                // ViewModelProvider is scoped to the activity, so repeated calls return the same
                // PagesViewModel for as long as that activity's store lives.
                return (PagesViewModel) new ViewModelProvider(this.owner).get(PagesViewModel.class);
        }
    }
}
