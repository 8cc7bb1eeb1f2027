/*
 * Keeps the registry of ad units, keyed by unit id, that parseUnits fills from a JSON payload,
 * plus a second map of overlay controllers. showOverlayAt asks the unit's frequency cap for
 * permission, then draws the unit's icon and, for one unit type, creates that unit's overlay
 * controller once; AdUnit.handleClick later takes the controller from getOverlays. Click,
 * impression, skip and reward notices from AdUnit are passed on here to Analytics and to an
 * optional AdEventCallback, each with a small JSON report. parseUnits must run before the show,
 * hide and dismiss calls, because they look units up by id and do nothing for unknown ids.
 */
package ads.overlay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.mediation.FrequencyCap;
import app.analytics.Analytics;
import app.callback.AdEventCallback;
import app.core.AnalyticsHub;
import app.util.StringDecoder;

public class AdManager {
   /**
    * Optional; while it is null, trackClick and trackImpression still send analytics events, and
    * the three notify paths send nothing.
    */
   private AdEventCallback callback;
   /**
    * Eager singleton built at class load; the private constructor keeps it the only instance.
    */
   private static final AdManager instance = new AdManager();
   /**
    * Only parseUnits adds entries, and no method here removes one. dismissUnit releases a unit's
    * views but leaves the unit in place, so a later parse updates the same object.
    */
   private Map<String, AdUnit> units = new HashMap<>();
   /**
    * Keyed by info.id, which parseUnits sets equal to the unit id, so the same key works in both
    * maps.
    */
   private Map<String, OverlayController> overlays = new HashMap<>();

   /**
    * Returns null for an id that was never parsed; every public lookup here relies on that null
    * check to become a no-op.
    */
   private AdUnit findUnit(String unitId) {
      return this.units.containsKey(unitId) ? this.units.get(unitId) : null;
   }

   private void removeOverlay(String unitId) {
      AdUnit adUnit = this.findUnit(unitId);
      // Only units whose type equals the decoded string checked here can have an overlay entry, so
      // other units are skipped.
      if (adUnit != null && TextUtils.equals(adUnit.info.type, StringDecoder.decode(new byte[]{}, ""))) {
         // Removes only the map entry. The controller is recycled by AdUnit.releaseViews, and only
         // when the unit had already taken it up in handleClick.
         this.overlays.remove(adUnit.info.id);
      }

   }

   public static AdManager getInstance() {
      return instance;
   }

   private AdManager() {
   }

   /**
    * Creates at most one controller per info id. Once an entry exists, later showOverlayAt calls
    * keep the first controller and the activity it was built with.
    */
   private void createOverlay(Activity activity, String unitId) {
      AdUnit cachedAdUnit = this.findUnit(unitId);
      OverlayController controller;
      if (cachedAdUnit != null && TextUtils.equals(cachedAdUnit.info.type, StringDecoder.decode(new byte[]{}, ""))
              && !this.overlays.containsKey(cachedAdUnit.info.id)) {
         controller = new OverlayController(activity, cachedAdUnit.info);
         this.overlays.put(cachedAdUnit.info.id, controller);
      }
   }

   /**
    * Parses the payload by reading a nested object from the root, then an array from that object.
    * Each array entry that is an object with a non-empty id creates or updates one unit in place.
    */
   public void parseUnits(String json) {
      if (AnalyticsHub.isLogEnabled(AnalyticsHub.getContext())) {
         Log.v(StringDecoder.decode(new byte[]{}, ""), json);
      }

      try {
         JSONObject jsonObject = new JSONObject(json);
         JSONObject dataJsonObj = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, ""));
         if (dataJsonObj != null) {
            JSONArray adJsonArray = dataJsonObj.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
            if (adJsonArray != null) {
               for(int i = 0; i < adJsonArray.length(); ++i) {
                  JSONObject unitJson = adJsonArray.optJSONObject(i);
                  if (unitJson != null) {
                     String unitId = unitJson.optString(StringDecoder.decode(new byte[]{}, ""));
                     // Entries without an id are skipped, since the id is the key in both maps.
                     if (!TextUtils.isEmpty(unitId)) {
                        AdUnit adUnit = this.findUnit(unitId);
                        // An existing unit is reused so that its views, overlay and frequency cap
                        // survive a re-parse.
                        if (adUnit == null) {
                           adUnit = new AdUnit();
                           this.units.put(unitId, adUnit);
                        }

                        String title = unitJson.optString(StringDecoder.decode(new byte[]{}, ""), "");
                        String subtitle = unitJson.optString(StringDecoder.decode(new byte[]{}, ""), "");
                        String type = unitJson.optString(StringDecoder.decode(new byte[]{}, ""));
                        String subType = unitJson.optString(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        String url = unitJson.optString(StringDecoder.decode(new byte[]{}, ""), "");
                        // Only for the matching sub type with a non-empty url, a token in the url
                        // is replaced by the saved uid from Analytics before it is stored.
                        if (TextUtils.equals(subType, StringDecoder.decode(new byte[]{}, "")) && !TextUtils.isEmpty(url)) {
                           url = url.replace(StringDecoder.decode(new byte[]{}, ""), Analytics.getSavedUid());
                        }

                        String packageName = unitJson.optString(StringDecoder.decode(new byte[]{}, ""), "");
                        // Absent or non-numeric values default to -1 here.
                        long startTime = unitJson.optLong(StringDecoder.decode(new byte[]{}, ""), -1L);
                        long endTime = unitJson.optLong(StringDecoder.decode(new byte[]{}, ""), -1L);
                        int sortOrder = unitJson.optInt(StringDecoder.decode(new byte[]{}, ""), -1);
                        // The info object is created once, and every field is overwritten on each
                        // parse. A field missing from a later payload falls back to its default
                        // instead of keeping the old value.
                        if (adUnit.info == null) {
                           adUnit.info = new UnitInfo();
                        }

                        adUnit.info.id = unitId;
                        adUnit.info.title = title;
                        adUnit.info.subtitle = subtitle;
                        adUnit.info.type = type;
                        adUnit.info.subType = subType;
                        adUnit.info.url = url;
                        adUnit.info.packageName = packageName;
                        adUnit.info.startTime = startTime;
                        adUnit.info.endTime = endTime;
                        adUnit.info.sortOrder = sortOrder;
                        // The cap is created once per unit, using the app context and the unit id.
                        if (adUnit.frequencyCap == null) {
                           adUnit.frequencyCap = new FrequencyCap(AnalyticsHub.getContext(), unitId);
                        }

                        // In test mode the cap is reset on every parse.
                        if (AnalyticsHub.isTestMode()) {
                           adUnit.frequencyCap.reset();
                        }

                        // sortOrder is passed as the cap's maximum count, and endTime, narrowed to
                        // int, as its time limit. For example, sortOrder 3 and endTime 600 give
                        // setMaxCount(3) and setTimeLimit(600), while absent fields pass -1 to
                        // both.
                        adUnit.frequencyCap.setMaxCount(adUnit.info.sortOrder);
                        adUnit.frequencyCap.setTimeLimit((int)adUnit.info.endTime);
                     }
                  }
               }
            }
         }
      } catch (JSONException e) {
         // Only a payload that cannot be parsed as a JSON object gets here, because the opt
         // getters do not throw; in that case no unit is touched.
         e.printStackTrace();
      }

   }

   /**
    * Releases the icon, container and held overlay first, then drops the overlay map entry, so the
    * next showOverlayAt builds a new controller. The unit itself stays registered.
    */
   public void dismissUnit(String unitId) {
      AdUnit adUnit = this.findUnit(unitId);
      if (adUnit != null) {
         adUnit.releaseViews();
         this.removeOverlay(unitId);
      }

   }

   /**
    * Returns the live map itself; AdUnit.handleClick reads controllers from it by unit id.
    */
   public Map<String, OverlayController> getOverlays() {
      return this.overlays;
   }

   /**
    * Sends a revenue-style analytics event with value 0 that carries the unit id twice, then
    * passes a report JSON to the callback if one is set.
    */
   public void trackClick(AdUnit adUnit) {
      if (adUnit != null && adUnit.info != null) {
         this.sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adUnit.info.id, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0D, "", "", StringDecoder.decode(new byte[]{}, ""), adUnit.info.id);
         if (this.callback != null) {
            this.callback.onClick(this.buildReportJson(adUnit.info, StringDecoder.decode(new byte[]{}, "")));
         }
      }

   }

   /**
    * Callback only; unlike clicks and impressions, skips send no analytics event.
    */
   public void notifySkipped(AdUnit adUnit) {
      if (this.callback != null && adUnit != null && adUnit.info != null) {
         this.callback.onSkip(this.buildReportJson(adUnit.info, StringDecoder.decode(new byte[]{}, "")));
      }

   }

   public void notifyRewarded(AdUnit adUnit) {
      if (this.callback != null && adUnit != null && adUnit.info != null) {
         this.callback.onReward(this.buildReportJson(adUnit.info, StringDecoder.decode(new byte[]{}, "")));
      }

   }

   /**
    * Reached from AdUnit.reportImpression after the cap has recorded the show, and built the same
    * way as trackClick.
    */
   public void trackImpression(AdUnit adUnit) {
      if (adUnit != null && adUnit.info != null) {
         this.sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adUnit.info.id, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0D, "", "", StringDecoder.decode(new byte[]{}, ""), adUnit.info.id);
         if (this.callback != null) {
            this.callback.onImpression(this.buildReportJson(adUnit.info, StringDecoder.decode(new byte[]{}, "")));
         }
      }

   }

   /**
    * Has a visible effect only after a click has given the unit its overlay controller; before
    * that, hideOverlay finds null.
    */
   public void hideUnit(String unitId) {
      AdUnit adUnit = this.findUnit(unitId);
      if (adUnit != null) {
         adUnit.hideOverlay();
      }

   }

   public void showUnit(String unitId) {
      AdUnit adUnit = this.findUnit(unitId);
      if (adUnit != null) {
         adUnit.showOverlay();
      }

   }

   /**
    * Nothing is drawn when the unit is unknown, has no cap, or canShow is false. The icon is
    * placed before the overlay controller is created, and the controller exists before the icon's
    * first click can look it up.
    */
   public void showOverlayAt(Activity activity, String unitId, int w, int h, int x, int y) {
      AdUnit adUnit = this.findUnit(unitId);
      if (adUnit != null) {
         FrequencyCap frequencyCap = adUnit.frequencyCap;
         if (frequencyCap != null && frequencyCap.canShow()) {
            adUnit.showIcon(activity, w, h, x, y);
            this.createOverlay(activity, unitId);
         }
      }

   }

   /**
    * Passes every argument to Analytics.trackRevenueDetailed in the same order.
    */
   private void sendEvent(String category, String action, String label, String url, String trackId, double value, String param1, String param2, String param3, String param4) {
      Analytics.trackRevenueDetailed(category, action, label, url, trackId, value, param1, param2, param3, param4);
   }

   /**
    * The report holds the unit id, a fixed decoded value, the unit type and the event type passed
    * in. If the info is null or building the JSON fails, a decoded fallback string is returned
    * instead.
    */
   private String buildReportJson(UnitInfo unitInfo, String type) {
      if (unitInfo != null) {
         try {
            JSONObject json = new JSONObject();
            // putOpt skips a pair whose value is null, so a missing id or type is left out rather
            // than written as null.
            json.putOpt(StringDecoder.decode(new byte[]{}, ""), unitInfo.id);
            json.putOpt(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            json.putOpt(StringDecoder.decode(new byte[]{}, ""), unitInfo.type);
            json.putOpt(StringDecoder.decode(new byte[]{}, ""), type);
            return json.toString();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
      return StringDecoder.decode(new byte[]{}, "");
   }

   /**
    * Replaces any earlier callback; passing null turns off all callback notices.
    */
   public void setCallback(AdEventCallback adEventCallback) {
      this.callback = adEventCallback;
   }
}
