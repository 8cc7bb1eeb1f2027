/*
 * Tests stack-trace filters on the trace of a 500-level recursion. ThrowableInfo, given a chained
 * filter with a limit of 64, must keep the message and the cause and leave only a few recurse
 * frames. HeadTailStackTraceFilter must keep the first and last frames. A chained filter must pass
 * each filter the previous one's output.
 */
package stacktrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StackTraceFilterTest {

    private static int recurse(int depth) {
        if (depth == 0) {
            throw new IllegalStateException("bottom");
        }
        return recurse(depth - 1) + 1;
    }

    @Test
    public void deepRecursionIsCollapsedAndKeptUnderTheLimit() {
        Throwable thrown = null;
        try {
            recurse(500);
        } catch (IllegalStateException e) {
            thrown = new RuntimeException("wrapped", e);
        }

        ThrowableInfo info = new ThrowableInfo(thrown, new ChainedStackTraceFilter(64, new RepeatedCycleStackTraceFilter()));

        assertEquals("wrapped", info.message);
        assertEquals("bottom", info.cause.message);
        assertTrue(info.cause.stackTrace.length <= 64);
        assertEquals("recurse", info.cause.stackTrace[0].getMethodName());
        long recursions = java.util.Arrays.stream(info.cause.stackTrace)
                .filter(e -> e.getMethodName().equals("recurse")).count();
        // Fewer than five recurse frames means the repetition was collapsed, not just cut at the
        // limit, which alone would leave about 64 of them.
        assertTrue(recursions < 5);

        StackTraceElement[] trace = thrown.getCause().getStackTrace();
        StackTraceElement[] headTail = new HeadTailStackTraceFilter(10).filter(trace);
        assertEquals(trace[0], headTail[0]);
        assertEquals(trace[trace.length - 1], headTail[9]);
    }

    @Test
    public void eachChainedFilterWorksOnTheTraceThePreviousOneLeft() {
        StackTraceElement[] trace = null;
        try {
            recurse(500);
        } catch (IllegalStateException e) {
            trace = e.getStackTrace();
        }

        StackTraceElement[] chained = new ChainedStackTraceFilter(12,
                new HeadTailStackTraceFilter(20), new RepeatedCycleStackTraceFilter()).filter(trace);

        assertEquals(12, chained.length);
        assertEquals(trace[1], chained[1]);
        // chained[2] equal to trace[length - 10] means the head's recurse frames were cut to two,
        // so the next frame already comes from the kept tail.
        assertEquals(trace[trace.length - 10], chained[2]);
    }
}
