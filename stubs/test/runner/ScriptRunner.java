package runner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads2.AdSdkManager;
import launcher.GameActivity;
import offerwall.OfferWallManager;
import server.GameServer;
import server.TestApp;

/**
 * Stand-in for the LayaAir engine's and the host's side of the game: starts the app under Robolectric
 * from the manifest (TestApp: hosts at the game-server stand-in), hands the game's side of each
 * game-facing listener (ads.AdManager's AdApi, the offer walls' listeners, the promo units' callback) as
 * printers of what reaches the game, and plays a script, one line each: a JavaScript call
 * {@code <class> <static method> [arguments...]} (an argument with spaces in double quotes; as LayaAir's
 * reflection bridge does, the method is matched by name and argument count), or a host event starting
 * with @ (see README). The game Activity opens at the first line that is not @units or @offerwall (the
 * settings' extras, handed on at the app's start). Between lines it waits, in real time, for what the
 * server sends to reach the main looper; only @clock moves the clock.
 * Run: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=runner.ScriptRunner
 * -Dexec.args=stubs/sample.script -Drobolectric.usePreinstrumentedJars=false}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ScriptRunner {
    private static final String[] PACKAGES = {"", "ads.", "com.unity3d.sdk.scar.v1920."};
    private final Queue<String> answers = new ConcurrentLinkedQueue<>();
    private GameServer server;
    private ActivityController<GameActivity> game;
    private long start;

    public static void main(String[] args) {
        System.setProperty("script", args.length > 0 ? args[0] : "stubs/sample.script");
        Result result = JUnitCore.runClasses(ScriptRunner.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        start = SystemClock.uptimeMillis();
        server = GameServer.shared();
        server.responder = request -> {
            String answer = answers.isEmpty() ? GameServer.answerLogin(request) : answers.poll();
            System.out.println("server got " + request.body + ", answers " + answer);
            return answer;
        };
        handGameSide("ads.AdApi", "ads.AdManager", "setApi");
        handGameSide("offerwall.OfferWallListener", "offerwall.OfferWallManager", "setListener");
        handGameSide("offerwall.OfferWallResultListener", "app.messaging.PaymentProcessor", "setListener");
        handGameSide("app.callback.AdEventCallback", "ads.overlay.AdManager", "setCallback");
        try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("script", "stubs/sample.script")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (game == null && !line.startsWith("@units") && !line.startsWith("@offerwall")) {
                    game = Robolectric.buildActivity(GameActivity.class).setup();
                    System.out.println("started: game Activity open");
                }
                System.out.println("> " + line);
                if (line.startsWith("@")) {
                    try {
                        host(line);
                    } catch (RuntimeException e) {
                        System.out.println("  threw " + e);
                    }
                } else {
                    call(split(line));
                }
                await();
            }
        }
    }

    /** Runs the main looper (without moving its clock) until nothing new reached the server for 0.2 s, at most 3 s. */
    private void await() throws InterruptedException {
        // quiet counts consecutive 10 ms rounds with the same request count and an idle looper.
        // seen starts at -1 so the first round never counts, and each analytics upload drained
        // sets quiet back to 0.
        for (int i = 0, quiet = 0, seen = -1; quiet < 20 && i < 300; i++) {
            quiet = seen == server.requests.size() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = server.requests.size();
            for (String upload; (upload = server.uploads.poll()) != null; quiet = 0) {
                System.out.println("server got analytics upload " + upload + ", answers " + GameServer.acknowledge(upload));
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void host(String line) {
        Application app = RuntimeEnvironment.getApplication();
        // Splits into at most three parts: the event, its first word with quotes removed, and the
        // rest unsplit. For @push chat {"n": 1}, the route is chat and the payload is {"n": 1}.
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 1 ? words[1].replace("\"", "") : "";
        String rest = words.length > 2 ? words[2] : "";
        String all = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "@clock":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                System.out.println("  clock moved " + arg + " ms: " + (SystemClock.uptimeMillis() - start) + " ms after the start");
                break;
            case "@push":
                System.out.println("  server pushes on route \"" + arg + "\" to " + server.sockets.size() + " client(s)");
                server.push(arg, rest);
                break;
            case "@answer":
                answers.add(all);
                System.out.println("  the server answers its next request with it (" + answers.size() + " queued)");
                break;
            case "@drop":
                System.out.println("  server drops " + server.sockets.size() + " connection(s)");
                server.dropAll();
                break;
            case "@pause":
                System.out.println("  game Activity paused and stopped (to the background)");
                game.pause().stop();
                break;
            case "@resume":
                System.out.println("  game Activity started and resumed (back to the foreground from "
                        + ProcessLifecycleOwner.get().getLifecycle().getCurrentState() + ")");
                game.restart().resume();
                break;
            case "@broadcast":
                System.out.println("  broadcast \"" + arg + "\" sent to the app");
                app.sendBroadcast(new Intent(arg));
                break;
            case "@permission":
                // with the permissions the game asked for last, as Android hands them back
                ShadowActivity.PermissionsRequest asked = shadowOf(game.get()).getLastRequestedPermission();
                // Android hands back one result per requested permission, but this always sends a
                // single result. If two permissions were asked for, the arrays differ in length; 0
                // means granted and -1 denied.
                String[] permissions = asked != null ? asked.requestedPermissions : new String[]{""};
                System.out.println("  permission result " + arg + " " + rest + " for " + Arrays.toString(permissions));
                int result = "granted".equals(rest) ? 0 : -1;
                game.get().onRequestPermissionsResult(Integer.parseInt(arg), permissions, new int[]{result});
                break;
            case "@units":
                // ad unit ids in place of the settings' extras (keys hidden in this build), handed on as AdSdkManager.init
                // does; its second set (setUnitIds') is the next four ids, or the same four
                String[] ids = all.split("\\s+");
                System.out.println("  ad unit ids to AdSdkManager.initNetworks and setUnitIds: " + Arrays.toString(ids));
                AdSdkManager.initNetworks(app, ids[0], ids[1], ids[2], ids[3], null, null);
                // Eight or more ids make ids[4] to ids[7] the second set, while fewer reuse ids[0]
                // to ids[3]. With under four ids the indexing throws, and play() prints the
                // exception.
                int second = ids.length >= 8 ? 4 : 0;
                AdSdkManager.setUnitIds(app, ids[second], ids[second + 1], ids[second + 2], ids[second + 3]);
                break;
            case "@offerwall":
                // the Tapjoy extras in place of the settings' hidden ones: the hidden key is "" in this build
                System.out.println("  offer wall extras to OfferWallManager.init: {\"\"=" + arg + "}");
                OfferWallManager.getInstance().init(app, Collections.singletonMap("", arg));
                break;
            default:
                System.out.println("  skipped: no host event " + words[0]);
        }
    }

    /** Hands the game's side of a listener: a Proxy that prints each call that reaches the game. */
    private static void handGameSide(String type, String owner, String setter) {
        try {
            Class<?> api = Class.forName(type);
            Object printer = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
                System.out.println(api.getSimpleName() + "." + method.getName() + " " + (args == null ? "[]" : Arrays.deepToString(args)));
                Class<?> returns = method.getReturnType();
                return returns == boolean.class ? Boolean.TRUE : returns.isPrimitive() && returns != void.class ? 0 : null;
            });
            Class<?> manager = Class.forName(owner);
            manager.getMethod(setter, api).invoke(manager.getMethod("getInstance").invoke(null), printer);
        } catch (ReflectiveOperationException | LinkageError e) {
            System.out.println("no " + type + " handed to the game: " + e);
        }
    }

    private static void call(List<String> words) {
        Class<?> type = null;
        for (String prefix : PACKAGES) {
            try {
                type = Class.forName(prefix + words.get(0));
                break;
            } catch (ClassNotFoundException | LinkageError ignored) {
                // try the next package
            }
        }
        if (type == null || words.size() < 2) {
            System.out.println("  skipped: class " + words.get(0) + " is not in the build");
            return;
        }
        List<String> args = words.subList(2, words.size());
        // Takes the first public static method with that name and argument count. Class.getMethods
        // gives no fixed order, so which of several such overloads gets chosen is not fixed.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(words.get(1)) || !Modifier.isStatic(method.getModifiers())
                    || method.getParameterCount() != args.size()) {
                continue;
            }
            try {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), method.getParameterTypes()[i]);
                }
                Object result = method.invoke(null, values);
                System.out.println("  = " + (method.getReturnType() == void.class ? "(void)" : result));
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("  threw " + cause);
            }
            return;
        }
        System.out.println("  skipped: no static " + words.get(1) + " with " + args.size() + " arguments in " + type.getName());
    }

    private static Object convert(String value, Class<?> type) throws Exception {
        if (type == JSONObject.class) return new JSONObject(value);
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        return value;
    }

    /**
     * Splits on whitespace outside double quotes and drops the quotes. A pair of quotes marks a
     * word even when it is empty, so a "b c" "" gives a, b c and an empty word.
     */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean hasWord = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                hasWord = true;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (hasWord) {
                    words.add(word.toString());
                    word.setLength(0);
                    hasWord = false;
                }
            } else {
                word.append(c);
                hasWord = true;
            }
        }
        if (hasWord) {
            words.add(word.toString());
        }
        return words;
    }
}
