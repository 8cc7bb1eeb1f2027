/*
 * Checks Retries.applyWithRetry with a step that returns the next input while the result is "fail"
 * and null otherwise. A function that always fails is called with 1, 2 and 3, and stops at the
 * limit of 3 with its last result. A function that recovers stops after its first "ok".
 */
package util.retry;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RetriesTest {

    @Test
    public void retriesWhileTheStepGivesAnInputAndStopsAtTheLimit() {
        List<Integer> calls = new ArrayList<>();
        ThrowingFunction<Integer, String, RuntimeException> failing = attempt -> {
            calls.add(attempt);
            return "fail";
        };
        RetryStep<Integer, String> next = (previous, result) -> "fail".equals(result) ? previous + 1 : null;

        assertEquals("fail", Retries.applyWithRetry(3, 1, failing, next));
        assertEquals("[1, 2, 3]", calls.toString());

        calls.clear();
        ThrowingFunction<Integer, String, RuntimeException> recovers = attempt -> {
            calls.add(attempt);
            return attempt < 2 ? "fail" : "ok";
        };
        assertEquals("ok", Retries.applyWithRetry(5, 1, recovers, next));
        assertEquals("[1, 2]", calls.toString());
    }
}
