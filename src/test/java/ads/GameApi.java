/*
 * handToGame installs a dynamic proxy of AdApi into AdManager. Every call on the proxy is logged
 * as its name plus Arrays.deepToString of its arguments, so trackImpression("first") becomes
 * "trackImpression [first]". Boolean methods return accept as read at call time, and all others
 * return null. got() reports whether any logged call starts with a prefix.
 */
package ads;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's side of ads.AdApi for tests: records every push ("name args") and accepts it unless told not to. */
public class GameApi {
    public final List<String> calls = new ArrayList<>();
    public boolean accept = true;

    public static GameApi handToGame() {
        GameApi game = new GameApi();
        AdApi api = (AdApi) Proxy.newProxyInstance(AdApi.class.getClassLoader(), new Class<?>[]{AdApi.class}, (proxy, method, args) -> {
            game.calls.add(method.getName() + " " + (args == null ? "" : Arrays.deepToString(args)));
            return method.getReturnType() == boolean.class ? game.accept : null;
        });
        AdManager.getInstance().setApi(api);
        return game;
    }

    public boolean got(String prefix) {
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
