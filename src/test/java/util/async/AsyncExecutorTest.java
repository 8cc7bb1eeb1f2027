/*
 * Creates an AsyncExecutor with one thread named from "disk" and an error handler. It submits one
 * task that records its thread's name and one that throws, then waits on a latch that the first
 * task and the handler each count down. It checks the thread name, that the exception reached the
 * handler, and that availableProcessors reports at least one.
 */
package util.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncExecutorTest {

    @Test
    public void runsTasksOnNamedThreadsAndHandsErrorsToTheHandler() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<String> threadName = new AtomicReference<>();
        ExecutorService executor = AsyncExecutor.newExecutor(1, "disk", true, e -> {
            error.set(e);
            done.countDown();
        });

        executor.execute(() -> {
            threadName.set(Thread.currentThread().getName());
            done.countDown();
        });
        executor.execute(() -> {
            throw new IllegalStateException("broken task");
        });

        // The five-second await bounds the wait; a false result means the task or the handler
        // never ran.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        executor.shutdown();
        assertEquals("disk-thread-0", threadName.get());
        assertEquals("broken task", error.get().getMessage());
        assertTrue(AsyncExecutor.availableProcessors() >= 1);
    }
}
