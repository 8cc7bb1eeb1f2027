/*
 * Builds fixed-size thread pools whose threads come from a two-layer factory. GuardedThreadFactory
 * names each thread and wraps its task in a StrictModeRunnable carrying the network flag and error
 * handler. It then hands that runnable to PriorityThreadFactory, which creates a PriorityThread.
 * availableProcessors gives a CPU count for sizing the pools.
 */
package util.async;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Background executors built from the thread helpers of this package (the shape of Glide's GlideExecutor,
 * whose thread factories are package-private there).
 */
public final class AsyncExecutor {

    public static final ErrorHandler IGNORE = new SilentErrorHandler();
    public static final ErrorHandler THROW = new RethrowErrorHandler();

    public interface ErrorHandler {
        void handleError(Throwable e);
    }

    static final class PriorityThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(this, runnable);
        }
    }

    static final class GuardedThreadFactory implements ThreadFactory {
        final ThreadFactory delegate;
        final String name;
        final boolean forbidNetwork;
        final ErrorHandler errorHandler;
        /**
         * Each factory has its own counter, so each pool numbers its threads from 0. A pool named
         * "disk" gets disk-thread-0, disk-thread-1 and so on.
         */
        private final AtomicInteger threadNum = new AtomicInteger();

        GuardedThreadFactory(ThreadFactory delegate, String name, boolean forbidNetwork, ErrorHandler errorHandler) {
            this.delegate = delegate;
            this.name = name;
            this.forbidNetwork = forbidNetwork;
            this.errorHandler = errorHandler;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = delegate.newThread(new StrictModeRunnable(this, runnable));
            thread.setName(name + "-thread-" + threadNum.getAndIncrement());
            return thread;
        }
    }

    public static ExecutorService newExecutor(int threadCount, String name, boolean forbidNetwork, ErrorHandler errorHandler) {
        // Core and maximum size are both threadCount, so the pool never grows past it, and the
        // unbounded queue holds extra tasks instead of rejecting them. A threadCount below 1 makes
        // the constructor throw IllegalArgumentException.
        return new ThreadPoolExecutor(threadCount, threadCount, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new GuardedThreadFactory(new PriorityThreadFactory(), name, forbidNetwork, errorHandler));
    }

    public static int availableProcessors() {
        // Counts the sysfs entries named cpu followed by digits and takes the larger of that and
        // the runtime's count. A null listing from an unreadable directory counts as 0. For
        // example, 8 entries and a runtime count of 4 give 8.
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(new PatternFilenameFilter(Pattern.compile("cpu[0-9]+")));
        return Math.max(cpus == null ? 0 : cpus.length, Runtime.getRuntime().availableProcessors());
    }

    private AsyncExecutor() {
    }
}
