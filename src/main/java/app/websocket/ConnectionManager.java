/*
 * Picks a connection strategy for a list of WebSocket hosts and remembers how each host did.
 * startConnecting creates a racing or staggered strategy; that strategy reads getTotalWeight to
 * order the hosts and takes one fresh weight slot per host from addWeightEntry. The strategy fills
 * those slots, calls saveHistory, and then reports through onStrategySuccess or onStrategyFailed,
 * which pass the result on to the stored callback. History maps each URL to its recent weights. It
 * is loaded from device storage when the singleton is created and written back as a JSON object of
 * integer arrays.
 */
package app.websocket;

import androidx.collection.ArrayMap;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Logger;
import com.unity3d.sdk.core.AppState;
import app.device.DeviceUtils;
import okhttp3.Response;
import text.StringDecoder;

public class ConnectionManager {
    /**
     * Five minutes in milliseconds. Once more than this has passed since the last race, the next
     * attempt races all hosts again.
     */
    private static final long REUSE_WINDOW_MS = 300000L;
    private static ConnectionManager INSTANCE;
    /**
     * Upper bound on stored weight entries per URL; the oldest entry is dropped first.
     */
    private static final int MAX_HISTORY = 10;
    /**
     * Targets of the current attempt, read by ConnectionStrategy.connection when it builds
     * candidates.
     */
    String[] urls;
    private ConnectionCallback callback;
    private ConnectionStrategy strategy;
    private long lastConnectTime;
    private boolean firstRun;
    private final Map<String, List<HostWeight>> history;
    private static String TAG;

    static {
        ConnectionManager.TAG = StringDecoder.decode(new byte[]{}, "");
    }

    protected ConnectionManager() {
        this.lastConnectTime = 0L;
        this.firstRun = true;
        this.history = new ArrayMap<>();
        // The clock starts at creation, and the first-run race does not reset it, so the first
        // five-minute window is measured from here.
        this.lastConnectTime = System.currentTimeMillis();
        this.loadHistory();
    }

    /**
     * Lazily creates the single instance on the first call, which is also when history is loaded.
     */
    public static ConnectionManager getInstance() {
        if (ConnectionManager.INSTANCE == null) {
            ConnectionManager.INSTANCE = new ConnectionManager();
        }
        return ConnectionManager.INSTANCE;
    }

    /**
     * Each key of the stored object becomes a URL with a list of weights. A key whose value is not
     * an array gets an empty list, and non-integer elements read as 0. Text that does not parse as
     * a JSON object is printed as an exception and leaves history empty.
     */
    private void loadHistory() {
        final String json = DeviceUtils.getString(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
        try {
            final JSONObject root = new JSONObject(json);
            final Iterator<String> i = root.keys();
            while (i.hasNext()) {
                final String key = i.next();
                final List<HostWeight> list = new LinkedList<HostWeight>();
                this.history.put(key, list);
                final JSONArray array = root.optJSONArray(key);
                if (array == null) {
                    continue;
                }
                for (int j = 0; j < array.length(); ++j) {
                    final HostWeight hw = new HostWeight();
                    hw.weight = array.optInt(j, 0);
                    list.add(hw);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every URL's weights, in list order, as one JSON object that replaces the stored
     * value. The strategies call this after setting weights.
     */
    public void saveHistory() {
        try {
            final JSONObject root = new JSONObject();
            for (final Map.Entry<String, List<HostWeight>> p : this.history.entrySet()) {
                final String url = p.getKey();
                final JSONArray arr = new JSONArray();
                for (final HostWeight h : p.getValue()) {
                    arr.put(h.weight);
                }
                root.put(url, arr);
            }
            DeviceUtils.putString(AppState.getContext(), StringDecoder.decode(new byte[]{}, ""), root.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the stored weights for a URL, skipping null entries; an unknown URL counts as 0. For
     * example, weights 2, 1 and 0 give 3.
     */
    public int getTotalWeight(final String url) {
        if (!this.history.containsKey(url)) {
            return 0;
        }
        final List<HostWeight> w = this.history.get(url);
        if (w == null) {
            return 0;
        }
        int total = 0;
        for (final HostWeight h : w) {
            if (h == null) {
                continue;
            }
            total += h.weight;
        }
        return total;
    }

    // Adds a new weight entry for the host, keeping only the newest ten
    HostWeight addWeightEntry(final String url) {
        final HostWeight h = new HostWeight();
        List<HostWeight> w;
        if (!this.history.containsKey(url)) {
            w = new LinkedList<HostWeight>();
            this.history.put(url, w);
        }
        else {
            w = this.history.get(url);
        }
        // The entry starts at weight 0 and the caller keeps it to set later, so an attempt whose
        // weight is never set still displaces the oldest entry.
        w.add(h);
        if (w.size() > MAX_HISTORY) {
            w.remove(0);
        }
        return h;
    }

    // Races all hosts on the first run or after five minutes, otherwise starts them one by one
    public void startConnecting(final String[] targets, final ConnectionCallback callback) {
        this.callback = callback;
        this.urls = targets;
        // A race after the first run or after the window resets the clock, but a sequential run
        // does not. So every attempt within five minutes of the last race is sequential.
        if (this.firstRun) {
            this.firstRun = false;
            this.strategy = new ParallelStrategy(this);
        } else if (System.currentTimeMillis() - this.lastConnectTime > REUSE_WINDOW_MS) {
            this.strategy = new ParallelStrategy(this);
            this.lastConnectTime = System.currentTimeMillis();
        } else {
            this.strategy = new SequentialStrategy(this);
        }
        // The new strategy replaces the old one before it starts, which lets the checks below
        // ignore reports from earlier strategies.
        this.strategy.connection();
    }

    public void onStrategySuccess(final ConnectionStrategy s, final SocketConnection conn, final Response resp) {
        // Reports from any strategy other than the current one are dropped, so a late success from
        // a superseded attempt never reaches the callback.
        if (this.strategy != s) {
            return;
        }
        Logger.d(ConnectionManager.TAG, s.getName() + StringDecoder.decode(new byte[]{}, "") + s.chosen.url);
        if (this.callback != null) {
            this.callback.onSuccess(conn, resp);
        }
    }

    public void onStrategyFailed(final ConnectionStrategy s) {
        if (this.strategy != s) {
            return;
        }
        if (this.callback != null) {
            this.callback.onFailed();
        }
    }

    public void init() {
    }

    public interface ConnectionCallback {
        void onSuccess(final SocketConnection socket, final Response response);

        void onFailed();
    }

    /**
     * One weight slot in a URL's history; it keeps its default of 0 if no strategy sets it.
     */
    public static class HostWeight {
        public int weight;

        public void setWeight(final int w) {
            this.weight = w;
        }
    }
}
