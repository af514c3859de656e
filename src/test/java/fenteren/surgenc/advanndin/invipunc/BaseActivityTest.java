/*
 * Checks the base activity's hook order with a subclass whose every hook records its name. The
 * test asserts the recorded list after Robolectric's setup, then checks that the binding's root is
 * the content view's first child.
 */
package fenteren.surgenc.advanndin.invipunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.SummaryBinding;
import fenteren.surgenc.advanndin.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A base activity shows its binding and runs its hooks in the order the screens rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {
    /**
     * Every hook only appends its name, so the list shows exactly which hooks the base class
     * called during setup, and in what order.
     */
    public static class HookActivity extends BaseActivity<SummaryBinding> {
        final List<String> calls = new ArrayList<>();

        /**
         * The app theme is set before super.onCreate, so it is in place before the base class's
         * own creation work runs.
         */
        @Override protected void onCreate(Bundle state) { setTheme(R.style.AppTheme); super.onCreate(state); }
        @Override public ViewBinding createViewBinding() { calls.add("createViewBinding"); return SummaryBinding.inflate(getLayoutInflater()); }
        @Override public void initFromIntent() { calls.add("initFromIntent"); }
        @Override public void initView() { calls.add("initView"); }
        @Override public void bindListeners() { calls.add("bindListeners"); }
        @Override public void initObservers() { calls.add("initObservers"); }
        @Override public void reportScreenTime() { calls.add("reportScreenTime"); }
        @Override public void initData() { calls.add("initData"); }
        @Override public void onAfterCreate() { calls.add("onAfterCreate"); }
    }

    @Test
    public void runsHooksInOrder() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        assertEquals(Arrays.asList("createViewBinding", "initFromIntent", "initView", "bindListeners",
                "initObservers", "reportScreenTime", "initData", "onAfterCreate"), activity.calls);
        // assertSame checks identity: the view set as content must be the binding's own root, not
        // a second inflation of the layout.
        assertSame(activity.getBinding().getRoot(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
