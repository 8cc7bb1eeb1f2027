/*
 * Keeps a tracing API in which every logging and section method does nothing and asyncCookie
 * always returns -1.
 */
package pool;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 都屏蔽了
 */
public final class Trace {
    private static final int MAX_TAG_LENGTH = 127;
    private static final boolean enabled = false;
    private static final AtomicInteger nextCookie = null;

    private static String truncateTag(String tag) {
        // Tags over 127 characters are cut to their first 126, while a tag of exactly 127
        // characters is kept whole.
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, 126) :
                tag;
    }

    public static void logCount(String tag, int delta) {
    }

    public static void beginSection(String tag) {
    }

    public static void logArgs(String name, Object arg0, Object arg1) {
    }

    public static void logArgsWithExtra(String name, Object arg0, Object arg1, Object arg2) {
    }

    public static void debugLog(String tag, Object arg) {
    }

    public static void endSection() {
    }

    public static int asyncCookie(String name) {
        return -1;
    }

    private Trace() {
    }
}
