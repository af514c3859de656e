/*
 * Fills the shared EmptyRegistry list past its capacity through several of its names, then clears
 * it.
 */
package app.holder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import app.registry.RegistryEntry;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trace registry behind EmptyRegistry: every name writes to one bounded list, clearAll empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyRegistryTest {
    @Test
    public void keepsTheNewestEntriesUpToItsCapacity() {
        EmptyRegistry.instance.clearAll("start");
        EmptyRegistry.record("first");
        for (int i = 0; i < RegistryEntry.CAPACITY; i++) EmptyRegistry.log("step " + i);
        EmptyRegistry.INSTANCE.logError("failed");
        List<String> entries = EmptyRegistry.logger.entries();
        assertEquals(RegistryEntry.CAPACITY, entries.size());
        // record, CAPACITY log calls and logError add CAPACITY+2 entries, so the two oldest, first
        // and step 0, are dropped and step 1 leads.
        assertEquals("log: step 1", entries.get(0));
        assertEquals("error: failed", entries.get(entries.size() - 1));
        // clearAll empties the list and then records its own clear entry, leaving exactly one.
        EmptyRegistry.varargObject.clearAll("done");
        assertEquals(List.of("clear: done"), EmptyRegistry.INSTANCE.entries());
    }
}
