/*
 * Helpers shared by the session and messaging tests. server() records a clock mark, fetches the
 * shared GameServer with the default login responder and initialises JsBridge. logIn() adds a
 * connect and a wait for the login. await() pumps the main looper until a condition holds. Call
 * server() before await, because await measures its looper-clock budget from the mark that
 * server() sets.
 */
package app.session;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.JsBridge;
import server.GameServer;

/** Test side of the game-server stand-in (TestApp points the app at it): the default answers, the game started (JsBridge.init). */
public class Sessions {
    /**
     * This is the uptime mark from which await counts its 4 s of looper clock; only server()
     * raises it.
     */
    private static long clockStart;

    public static GameServer server() throws Exception {
        clockStart = SystemClock.uptimeMillis();
        GameServer server = GameServer.shared();
        server.responder = GameServer::answerLogin;
        JsBridge.init();
        return server;
    }

    /** Connects through SessionManager and waits for the login answer. */
    public static GameServer logIn() throws Exception {
        GameServer s = server();
        SessionManager.getInstance().connect();
        await(() -> SessionManager.getInstance().isLoggedIn());
        return s;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s of real time. Its clock advances by at most
     * 4 s from the test's start: the app start's kill switch (special network: always on in this build) ends the
     * process 5 s after the start.
     */
    public static void await(BooleanSupplier condition) throws Exception {
        clockStart = Math.min(clockStart, SystemClock.uptimeMillis());
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Within the budget the looper clock moves 10 ms per step. Past it, only tasks already
            // due run, so the clock stops short of the 5 s limit. Each step also sleeps 10 ms of
            // real time, so 1000 steps bound the wait at about 10 s.
            if (SystemClock.uptimeMillis() - clockStart < 4000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
