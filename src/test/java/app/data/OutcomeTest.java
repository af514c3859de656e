/*
 * Builds a ValueOutcome and an ErrorOutcome and reads them through OutcomeKt.toErrorCode and
 * ResultUnwrapper. These are plain calls, so the tests need no Robolectric runner.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.result.ResultUnwrapper;
import java.util.List;
import org.junit.Test;

/** The result family the loaders hand back: a value with its more-flag, or an error code. */
public class OutcomeTest {
    @Test
    public void valueHasNoErrorCodeAndFailureCarriesItsCode() {
        Outcome value = new ValueOutcome(List.of("a"), true);
        Outcome failure = new ErrorOutcome(ErrorCode.ERROR_FOUR);
        assertNull(OutcomeKt.toErrorCode(value));
        assertSame(ErrorCode.ERROR_FOUR, OutcomeKt.toErrorCode(failure));
        // ERROR_FOUR carries the numeric code -4.
        assertEquals(-4, OutcomeKt.toErrorCode(failure).getCode());
    }

    @Test
    public void unwrapperReadsValueFlagAndErrorAndWrapsCarouselPositions() {
        Outcome value = new ValueOutcome(List.of("a", "b"), true);
        Outcome failure = new ErrorOutcome(ErrorCode.ERROR_THREE);
        assertEquals(List.of("a", "b"), ResultUnwrapper.items(value));
        assertTrue(ResultUnwrapper.hasMore(value));
        assertNull(ResultUnwrapper.items(failure));
        assertTrue(ResultUnwrapper.hasMore(failure)); // a failed page is asked again
        assertFalse(ResultUnwrapper.isSuccess(failure));
        assertSame(ErrorCode.ERROR_THREE, ResultUnwrapper.errorOf(failure));
        // checkedIndex(7, 3) gives 1, the remainder of 7 divided by 3, so a position past the end
        // wraps back round.
        assertEquals(1, ResultUnwrapper.checkedIndex(7, 3));
    }
}
