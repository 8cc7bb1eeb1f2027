/*
 * Checks CoroutineIntrinsics from Java against Kotlin's intrinsics. A coroutine made with
 * createCoroutineUnintercepted does not run until it is resumed. Resuming its intercepted form
 * with Unit runs the block, and the block's return value reaches the completion's resumeWith.
 * getCoroutineSuspended must be Kotlin's own COROUTINE_SUSPENDED marker.
 */
package re;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;

public class IntrinsicsTest {

    @Test
    public void createdCoroutineRunsOnResumeAndCompletes() {
        AtomicReference<Object> result = new AtomicReference<>();
        Continuation<String> completion = new Continuation<String>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                result.set(value);
            }
        };

        Continuation<Unit> coroutine = CoroutineIntrinsics.createCoroutineUnintercepted(continuation -> "done", completion);
        // Nothing has reached the completion yet, so creating the coroutine did not start it.
        assertEquals(null, result.get());
        CoroutineIntrinsics.intercepted(coroutine).resumeWith(Unit.INSTANCE);

        assertEquals("done", result.get());
        assertEquals(IntrinsicsKt.getCOROUTINE_SUSPENDED(), CoroutineIntrinsics.getCoroutineSuspended());
    }
}
