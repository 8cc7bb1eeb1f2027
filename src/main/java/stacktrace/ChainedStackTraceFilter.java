/*
 * Shortens a stack trace toward limit frames by applying the given filters in order, stopping as
 * soon as the trace fits. If it is still too long afterwards, the trace is cut down to its head
 * and tail.
 */
package stacktrace;

public class ChainedStackTraceFilter implements StackTraceFilter {

    private final int limit;
    private final StackTraceFilter[] filters;
    private final HeadTailStackTraceFilter fallback;

    public ChainedStackTraceFilter(int limit, StackTraceFilter... filters) {
        this.limit = limit;
        this.filters = filters;
        fallback = new HeadTailStackTraceFilter(limit);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stackTrace) {
        // A trace already within limit is returned as the same array, untouched.
        if (stackTrace.length <= limit) {
            return stackTrace;
        }

        StackTraceElement[] filtered = stackTrace;
        for (StackTraceFilter filter : filters) {
            // Later filters are skipped once an earlier one has brought the trace within limit.
            if (filtered.length <= limit) {
                break;
            }
            filtered = filter.filter(filtered);
        }

        if (filtered.length > limit) {
            // still too long: keep only the head and the tail
            filtered = fallback.filter(filtered);
        }

        return filtered;
    }
}
