/*
 * Cuts an over-long trace to exactly targetSize frames, keeping frames from both ends and dropping
 * the middle.
 */
package stacktrace;

public class HeadTailStackTraceFilter implements StackTraceFilter {

    private final int targetSize;

    public HeadTailStackTraceFilter(int targetSize) {
        this.targetSize = targetSize;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= targetSize) {
            return stackTrace;
        }
        // Odd sizes favour the head. For example, with targetSize 5 and 12 frames, half is 2 and
        // firstHalf is 3, so frames 0 to 2 and 10 to 11 are kept.
        int half = targetSize / 2;
        int firstHalf = targetSize - half;
        StackTraceElement[] result = new StackTraceElement[targetSize];
        System.arraycopy(stackTrace, 0, result, 0, firstHalf);
        System.arraycopy(stackTrace, stackTrace.length - half, result, firstHalf, half);
        return result;
    }
}
