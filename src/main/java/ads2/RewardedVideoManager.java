/*
 * Keeps an ordered chain of rewarded-video adapters built from configuration entries, and shows an
 * ad from the first adapter in the chain that can show one. loadFromMaps and loadFromJson read the
 * same three fields per entry from two input forms and rebuild the chain. They fall back to a
 * single default adapter when the input is empty or building fails, while init adds that default
 * only to an empty chain. showAd records in loopExhausted whether its walk reached the end of the
 * chain, and resetLoopCounts consults that flag later. When the chain is empty, showing and
 * readiness checks go to AdManager.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rewarded.NamedAdAdapter;
import ads5.PricedAd;
import ads5.PricedAdListener;
import ads6.AdManager;
import app.prefs.AppContext;
import strings.StringDecoder;

public class RewardedVideoManager {
    private final String TAG = StringDecoder.c(new byte[]{}, "");
    private PricedAdListener callback = null;
    private PricedAdListener loadCallback = null;
    private List<PricedAd> adapters = null;
    private static RewardedVideoManager instance;
    /**
     * Set by showAd to mark that its last walk reached the end of the chain, and cleared at the
     * start of each showAd bookkeeping step.
     */
    private boolean loopExhausted = false;
    private RewardedVideoManager() {
        adapters = new ArrayList<PricedAd>();
        loadCallback = new VideoListenerRelay(this);
    }

    /**
     * Gates the count reset at the end of both loaders on AppContext being initialized.
     */
    private boolean isEnabled()
    {
        return AppContext.isInitialized();
    }

    /**
     * Does nothing unless the latest showAd set loopExhausted. If it did, each adapter's loop
     * count is reset again.
     */
    final void resetLoopCounts()
    {
        if (loopExhausted)
        {
            if (adapters != null && adapters.size() > 0) {
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).resetLoopCount();
                }
            }
        }
    }

    public static RewardedVideoManager getInstance() {
        if(instance == null) {
            instance = new RewardedVideoManager();
        }
        return instance;
    }

    /**
     * Each map entry gives an id, a weight that becomes the impression limit, and a loop count.
     * Both numbers default to -1 when missing or unreadable.
     */
    public void loadFromMaps(List<Map<String, Object>> jsonArray) {
        Log.v(TAG, StringDecoder.c(new byte[]{}, ""));
        try {
            // A null or empty list still leaves exactly one default adapter, so the chain is not
            // left empty by this path.
            if (jsonArray == null || jsonArray.size() <= 0) {
                adapters.clear();
                NamedAdAdapter adapter = new NamedAdAdapter(AppContext.getContext(),
                        StringDecoder.c(new byte[]{}, ""));
                adapter.setAdListener(loadCallback);
                adapters.add(adapter);
            } else {
                adapters.clear();
                int count = jsonArray.size();
                for (int i = 0 ; i < count; i++) {
                    // A null entry makes obj.get throw inside the inner try. That exception is
                    // swallowed, and the entry keeps its default values.
                    Map<String, Object> obj = jsonArray.get(i);
                    String id = StringDecoder.c(new byte[]{}, "");
                    int weight = -1;
                    int loopCount = -1;
                    try {

                        // A non-String id throws ClassCastException before the numbers are read,
                        // so weight and loopCount both stay -1.
                        id = (String) obj.get(StringDecoder.c(new byte[]{}, ""));
                        Object weightValue = obj.get(StringDecoder.c(new byte[]{}, ""));
                        String w = weightValue != null ? weightValue.toString() : null;
                        Object loopValue = obj.get(StringDecoder.c(new byte[]{}, ""));
                        String rc = loopValue != null ? loopValue.toString() : null;
                        try {
                            // Parsing through Double accepts "5" and "5.0" alike, and the cast
                            // truncates toward zero, so "2.9" gives 2. A null string throws, and
                            // the catch keeps -1.
                            weight = (int) Double.parseDouble(w);
                        } catch (Exception ex) {
                            // missing or not a number: stays -1
                        }
                        try {
                            loopCount = (int) Double.parseDouble(rc);
                        } catch (Exception ex) {
                            // missing or not a number: stays -1
                        }
                        Log.v(TAG, StringDecoder.c(new byte[]{74, 80, 8, 8, 20}, "") + id + StringDecoder.c(new byte[]{}, "") + weight + StringDecoder.c(new byte[]{}, "") + loopCount);
                    } catch (Exception ex) {

                    }

                    // Only entries whose id equals one fixed name build an adapter, and all others
                    // are dropped. If no entry matches, the chain ends up empty, and showAd and
                    // hasRewardedVideo then defer to AdManager.
                    if (TextUtils.equals(id, StringDecoder.c(new byte[]{}, ""))) {
                        NamedAdAdapter adapter = new NamedAdAdapter(AppContext.getContext(), id);
                        adapter.setMaxImpressions(weight);
                        adapter.setMaxLoops(loopCount);
                        adapter.setAdListener(loadCallback);
                        adapters.add(adapter);
                    }
                }
            }
        } catch (Exception ex) {
            // An exception outside the per-entry parsing throws away the partly built chain and
            // installs the default adapter in its place.
            adapters.clear();
            NamedAdAdapter adapter = new NamedAdAdapter(AppContext.getContext(),
                    StringDecoder.c(new byte[]{}, ""));
            adapter.setAdListener(loadCallback);
            adapters.add(adapter);
        }
        // Counters restart after every reload, but only once AppContext is initialized.
        if (isEnabled())
        {
            if (adapters != null && adapters.size() > 0) {
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).resetCounts();
                }
            }
        }
    }

    public void setCallback(PricedAdListener callback) {
        this.callback = callback;
    }

    /**
     * Same rules as loadFromMaps, applied to a JSONArray. A non-object element makes optJSONObject
     * return null, so the later opt calls throw and are swallowed with the defaults kept.
     */
    public void loadFromJson(JSONArray jsonArray) {
        Log.v(TAG, StringDecoder.c(new byte[]{}, ""));
        try {
            if (jsonArray == null || jsonArray.length() <= 0) {
                adapters.clear();
                NamedAdAdapter adapter = new NamedAdAdapter(AppContext.getContext(),
                        StringDecoder.c(new byte[]{}, ""));
                adapter.setAdListener(loadCallback);
                adapters.add(adapter);
            } else {
                adapters.clear();
                int count = jsonArray.length();
                for (int i = 0 ; i < count; i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    String id = StringDecoder.c(new byte[]{}, "");
                    int weight = -1;
                    int loopCount = -1;
                    try {

                       Object idValue = obj.opt(StringDecoder.c(new byte[]{}, ""));
                       if (idValue != null) {
                           // The id is read with toString, so a numeric id is compared as its
                           // text.
                           id = idValue.toString();
                       }
                       Object weightValue = obj.opt(StringDecoder.c(new byte[]{}, ""));
                       String w = weightValue != null ? weightValue.toString() : null;
                       Object loopValue = obj.opt(StringDecoder.c(new byte[]{}, ""));
                       String rc = loopValue != null ? loopValue.toString() : null;
                       try {
                            weight = (int) Double.parseDouble(w);
                        } catch (Exception ex) {
                            // missing or not a number: stays -1
                        }
                       try {
                        loopCount = (int) Double.parseDouble(rc);
                        } catch (Exception ex) {
                            // missing or not a number: stays -1
                        }

                       Log.v(TAG, StringDecoder.c(new byte[]{}, "") + id + StringDecoder.c(new byte[]{}, "") + weight + StringDecoder.c(new byte[]{}, "") + loopCount);
                    } catch (Exception ex) {

                    }

                    if (TextUtils.equals(id, StringDecoder.c(new byte[]{}, ""))) {
                        NamedAdAdapter adapter = new NamedAdAdapter(AppContext.getContext(), id);
                        adapter.setMaxImpressions(weight);
                        adapter.setMaxLoops(loopCount);
                        adapter.setAdListener(loadCallback);
                        adapters.add(adapter);
                    }
                }
            }
        } catch (Exception ex) {
            adapters.clear();
            NamedAdAdapter adapter = new NamedAdAdapter(AppContext.getContext(),
                    StringDecoder.c(new byte[]{}, ""));
            adapter.setAdListener(loadCallback);
            adapters.add(adapter);
        }
        if (isEnabled())
        {
            if (adapters != null && adapters.size() > 0) {
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).resetCounts();
                }
            }
        }
    }

    /**
     * Walks the chain in order and loads from the first adapter whose canShow is true, so each
     * call loads from at most one adapter.
     */
    public void showAd(Activity activity, String slotId) {
        if (adapters != null && adapters.size() > 0) {
            boolean isShown = false;
            int totalCount = adapters.size();
            boolean isLoopFinished = false;
            for (int i = 0; i < totalCount; i++) {
                PricedAd adapter = adapters.get(i);
                if (adapter.canShow()) {
                    // Showing from the last adapter ends the loop only when shouldShow also holds.
                    if (adapter.shouldShow()) {
                        if (i == totalCount-1) {
                            isLoopFinished = true;
                        }
                    }
                    isShown = true;
                    adapter.loadAd(activity, slotId);
                    break;
                } else {
                    // A skipped adapter that is limited ends the loop only if it is last. A
                    // skipped adapter that is not limited ends the loop at any position.
                    if (adapter.isLimited())
                    {
                        if (i == totalCount-1) {
                            isLoopFinished = true;
                        }
                    } else {
                        isLoopFinished = true;
                    }
                }
            }
            if (!isShown) {
                Log.v(TAG, StringDecoder.c(new byte[]{}, ""));
            }
            /**
             * once the chain is run through, reset every adapter's loop count and flag it.
             */
            loopExhausted = false;
            // Example: in a chain A, B where A cannot show and is not limited, isLoopFinished
            // becomes true even though B loads, so every loop count is reset after B.
            if (isLoopFinished) {
                loopExhausted = true;
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).resetLoopCount();
                    adapters.get(i).setResetPending(true);
                }
            }
        } else {
            // With no adapters, the call is delegated to AdManager.
            AdManager.getInstance().showRewardedVideo();
        }
    }

    /**
     * Returns true at the first available adapter. With an empty chain, the answer comes from
     * AdManager instead.
     */
    public boolean hasRewardedVideo(String slotId) {
        boolean isLoaded = false;
        if (adapters != null && adapters.size() > 0) {
            int totalCount = adapters.size();
            for (int i = 0; i < totalCount; i++) {
                PricedAd adapter = adapters.get(i);
                isLoaded = adapter.isAvailable();
                if (isLoaded) {
                    break;
                }
            }
        } else {
            isLoaded = AdManager.getInstance().isRewardedVideoReady();
        }
        return isLoaded;
    }

    /**
     * The early return keeps a chain already built by a loader, so calling this from
     * BiddingAdManager.configure does not overwrite it.
     */
    public void init() {
        if (adapters.size() > 0) {
            return;
        }
        adapters.clear();
        NamedAdAdapter adapter = new NamedAdAdapter(AppContext.getContext(),
                StringDecoder.c(new byte[]{}, ""));
        adapter.setAdListener(loadCallback);
        adapters.add(adapter);       
    }

    public PricedAdListener getCallback() {
        return callback;
    }
}
