/*
 * Pushes values from a flow into the UI of an EnlslasActivity, with the fixed kind choosing how
 * each value is read. Kind 0 treats each value as a step number and moves the view pager to the
 * matching page without animation. Any other kind expects a Boolean and swaps the icon on the
 * first tab's custom view. A value of the wrong type for the kind fails its cast with a
 * ClassCastException.
 */
package app.ui3;

import android.view.View;

import databinding.ActivityEnlslasBinding;
import app.ui.binding.ImageTextPairBinding;

import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.google.android.material.tabs.TabLayout;

public final class ActivityStateCollector implements FlowCollector {
    /**
     * Chosen once in the constructor; 0 selects the pager branch and every other value selects the
     * tab-icon branch.
     */
    public final int kind;
    public final EnlslasActivity activity;

    public ActivityStateCollector(int kind, EnlslasActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        EnlslasActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Example: a value of 4 lands in the same case as 3, so the pager shows item 2.
                int stepId = ((Number) value).intValue();
                // Maps the emitted state to a pager page; other values leave the page unchanged
                switch (stepId) {
                    case 1:
                        ((ActivityEnlslasBinding) activity.getBinding()).pager.setCurrentItem(0, false);
                        break;

                    case 2:
                        ((ActivityEnlslasBinding) activity.getBinding()).pager.setCurrentItem(1, false);
                        break;

                    case 3:
                    case 4:
                        ((ActivityEnlslasBinding) activity.getBinding()).pager.setCurrentItem(2, false);
                        break;

                    case 5:
                        ((ActivityEnlslasBinding) activity.getBinding()).pager.setCurrentItem(3, false);
                        break;
                }
                return Unit.INSTANCE;
            default:
                // True picks the first drawable resource ID and false picks the second.
                int iconRes = ((Boolean) value).booleanValue() ? 2131165605 : 2131165520;
                // If there is no tab at index 0, or it has no custom view, the emission is
                // silently ignored.
                TabLayout.Tab item = ((ActivityEnlslasBinding) activity.getBinding()).tabs.getTabAt(0);
                if (item != null) {
                    View view = item.getCustomView(); // the tab's item layout (TabItemBinding)
                    if (view != null) {
                        // The binding is looked up again on every emission rather than cached.
                        ImageTextPairBinding itemBinding = ImageTextPairBinding.bind(view);
                        itemBinding.imageView.setImageResource(iconRes);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
