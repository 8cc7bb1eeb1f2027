/*
 * Calls a function repeatedly, each time passing its result to a RetryStep that picks the next
 * input. Calls stop when the step returns null or the attempts run out, and the last result is
 * returned. Exceptions from either callback propagate at once.
 */
package util.retry;

public final class Retries {

    private Retries() {
    }

    public static <TInput, TResult, TException extends Throwable> TResult applyWithRetry(final int attempts,
                                                                                         final TInput input,
                                                                                         final ThrowingFunction<TInput, TResult, TException> method,
                                                                                         final RetryStep<TInput, TResult> nextInputIterator) throws TException {
        // Zero or negative attempts mean exactly one call, and the step is never consulted.
        if(attempts < 1) {
            return method.apply(input);
        }

        int count = attempts;
        TResult result;

        TInput nextInput = input;
        // Example with 3 attempts: call 1, count drops to 2; call 2, count drops to 1; call 3,
        // count drops to 0 and the loop stops. The step still runs after the last call.
        do {
            result = method.apply(nextInput);
            nextInput = nextInputIterator.nextInput(nextInput, result);
        } while(nextInput != null && --count >= 1);

        return result;
    }
}
