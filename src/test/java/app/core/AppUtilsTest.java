/*
 * Checks that AppUtils compares only the language part of two tags. Case and a region suffix after
 * a hyphen or underscore are ignored, and null never matches. It also checks that applying a
 * locale changes the reported language code and the current-language test.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The language rules the feeds and the language screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {
    @Test
    public void comparesLanguagePartsAndFollowsTheChosenLocale() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        assertTrue(AppUtils.isSameLanguage("en-US", "EN"));
        assertTrue(AppUtils.isSameLanguage("pt_BR", "pt"));
        assertFalse(AppUtils.isSameLanguage("en", "es"));
        assertFalse(AppUtils.isSameLanguage(null, "en"));

        Locale before = AppUtils.currentLocale();
        AppUtils.applyLocale(new Locale("es"), true);
        assertEquals("es", AppUtils.getLanguageCode());
        // es-MX matches the applied es because only the language part counts.
        assertTrue(AppUtils.isSameAsCurrentLanguage("es-MX"));
        assertFalse(AppUtils.isSameAsCurrentLanguage("en"));
        AppUtils.applyLocale(before, true); // the language is the app's, kept for the next test class
    }
}
