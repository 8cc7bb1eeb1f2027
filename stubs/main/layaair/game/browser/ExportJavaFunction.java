package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LayaAir engine's Java-to-JavaScript bridge. The engine is not part of this
 * build: a callback to the game's JavaScript is printed and kept in {@link #calls} instead.
 */
public class ExportJavaFunction {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void CallBackToJS(Object objId, String methodName, Object value) {
        synchronized (calls) {
            calls.add(new Object[]{objId, methodName, value});
        }
        System.out.println("CallBackToJS " + objId + " " + methodName + " " + value);
    }
}
