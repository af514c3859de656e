/*
 * Inflates SummaryBinding through a LayoutInflater carrying the app theme. It checks that the root
 * is the rootLayout field and that five bound view fields are set.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import fenteren.surgenc.advanndin.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The links screen's binding inflates from its layout with every view it binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SummaryBindingTest {
    @Test
    public void inflatesTheLinksLayoutWithEveryField() {
        // The ContextThemeWrapper gives inflation AppTheme instead of the bare Application
        // context's theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        SummaryBinding binding = SummaryBinding.inflate(inflater);
        // assertSame checks identity, so getRoot must return the very rootLayout object, not just
        // an equal view.
        assertSame(binding.rootLayout, binding.getRoot());
        assertNotNull(binding.titleText);
        assertNotNull(binding.firstRow);
        assertNotNull(binding.linkRow);
        assertNotNull(binding.settingsRow);
        assertNotNull(binding.summaryText);
    }
}
