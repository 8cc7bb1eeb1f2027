package stacktrace;

import java.util.HashMap;
import java.util.Map;

public class RepeatedCycleStackTraceFilter implements StackTraceFilter {

    private final int maxRepeats;

    public RepeatedCycleStackTraceFilter() {
        this(1);
    }

    public RepeatedCycleStackTraceFilter(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }


    private static boolean isRepeatedSegment(StackTraceElement[] trace, int prev, int idx) {
        int step = idx - prev;
        if ((idx + step) > trace.length) {
            return false;
        }
        for (int n = 0; n < step; n++) {
            if (!trace[prev + n].equals(trace[idx + n])) {
                return false;
            }
        }
        return true;
    }

    private static StackTraceElement[] collapseRepeats(StackTraceElement[] stackTrace, int limit) {
        // Removes repeated cycles from the stack trace.
        // The algorithm iterates the stack trace and keeps track of a map of values to
        // the position of the last instance of these elements in the stack trace.
        //
        // if the current position has been seen before,
        // and the stack trace from the last instance of the frame up to the current position
        // repeats from the current position on, we've detected repetition of the cycle
        //
        // up to limit copies of a cycle are kept, further repetitions are skipped.

        Map<StackTraceElement, Integer> posMap = new HashMap<StackTraceElement, Integer>();
        int count = 1;
        StackTraceElement[] valuesToConsider = new StackTraceElement[stackTrace.length];
        int occurAccum = 0;
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement trace = stackTrace[i];
            Integer lastPosObject = posMap.get(trace);

            if (lastPosObject != null) {
                // we have seen this frame before, check if the frames between
                // that instance and the current instance are repeated from
                // the current instance on.
                int prev = lastPosObject;
                if (isRepeatedSegment(stackTrace, prev, i)) {
                    int numberInCycle = i - prev;
                    // we have detected a repetition
                    if (count < limit) {
                        // we start at i to make sure we have the current frame
                        System.arraycopy(stackTrace, i, valuesToConsider, occurAccum, numberInCycle);
                        occurAccum += numberInCycle;
                        count++;
                    }
                    posMap.put(trace, i);
                    // skip forward in the stack trace by the length of the cycle
                    // less one since the top of the loop will skip 1 trace forward
                    // because of i++
                    i += numberInCycle - 1;
                    continue;
                }
            }
            valuesToConsider[occurAccum] = stackTrace[i];
            occurAccum++;
            // could not detect a cycle here, reset the count
            count = 1;
            posMap.put(trace, i);
        }
        StackTraceElement[] toReturn = new StackTraceElement[occurAccum];
        System.arraycopy(valuesToConsider, 0, toReturn, 0, toReturn.length);
        return toReturn;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stackTrace) {
        StackTraceElement[] repeatedlessStackTrace = collapseRepeats(stackTrace, maxRepeats);
        if (repeatedlessStackTrace.length < stackTrace.length) {
            return repeatedlessStackTrace;
        }
        return stackTrace;
    }
}
