package runner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.GameActivity;
import server.TestApp;

/**
 * Stand-in for the LayaAir engine's side of the game: starts the app under Robolectric from the
 * manifest, opens the game Activity, hands ads.AdManager an AdApi that prints what reaches the
 * game, and plays a script of the game's JavaScript calls, one a line:
 * {@code <class> <static method> [arguments...]} (an argument with spaces in double quotes).
 * As LayaAir's reflection bridge does, the method is matched by name and argument count.
 * Run: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=runner.ScriptRunner
 * -Dexec.args=stubs/sample.script -Drobolectric.usePreinstrumentedJars=false}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ScriptRunner {
    private static final String[] PACKAGES = {"", "ads.", "com.unity3d.sdk.scar.v1920."};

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
        Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("started: game Activity open");
        handGameApi();
        try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("script", "stubs/sample.script")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                call(split(line));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private static void handGameApi() {
        try {
            Class<?> api = Class.forName("ads.AdApi");
            Object printer = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
                System.out.println("AdApi." + method.getName() + " " + (args == null ? "[]" : Arrays.deepToString(args)));
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.TRUE : type.isPrimitive() && type != void.class ? 0 : null;
            });
            Class<?> manager = Class.forName("ads.AdManager");
            Object instance = manager.getMethod("getInstance").invoke(null);
            manager.getMethod("setApi", api).invoke(instance, printer);
        } catch (ReflectiveOperationException | LinkageError e) {
            System.out.println("no AdApi handed to the game: " + e);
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

    private static Object convert(String value, Class<?> type) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        return value;
    }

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
