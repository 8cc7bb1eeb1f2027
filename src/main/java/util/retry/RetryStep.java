/*
 * Chooses the next input from the previous input and its result.
 */
package util.retry;

import androidx.annotation.Nullable;

/**
 * Returning null ends the retries in Retries.applyWithRetry.
 */
public interface RetryStep<TInput, TResult> {
    @Nullable
    TInput nextInput(TInput previous, TResult result);
}
