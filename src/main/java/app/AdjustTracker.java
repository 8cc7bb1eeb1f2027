/*
 * Wraps the Adjust SDK for the app and feeds results into Analytics. init sets up AppConfig and
 * Analytics, starts Adjust when an app token is given, then reports channel and attribution data,
 * starts an ad-id lookup and sends two parameter maps. The event methods turn an event name into
 * an Adjust event token through AppConfig's config map, which setDefaultParams replaces. The
 * channel logic reads a saved preference first and only otherwise derives a value from
 * Adjust.getAttribution, which can return null, so each reader of attribution checks for null. The
 * static sets and the listener field are shared by all callers.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.analytics.Analytics;
import pa.StringDecoder;

public class AdjustTracker {

	private static String TAG = StringDecoder.decode(new byte[]{}, "");

	/**
	 * Reads a string preference and falls back to an empty string when nothing is stored.
	 */
	public static String getSavedChannel() {
		return PrefsHelper.getPrefString(AppConfig.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
	}

	/**
	 * Resolution order is the saved preference, then a match of the attribution creative against
	 * facebookChannels, then a classification of the attribution network; the creative and network
	 * branches write their result back under the same key, so a later call returns it at once.
	 */
	public static String resolveChannel() {
		final String key = StringDecoder.decode(new byte[]{}, "");
		String channelName = PrefsHelper.getPrefString(AppConfig.getContext(), key, "");
		if (!TextUtils.isEmpty(channelName)) {
			return channelName;
		}
		// The order of entries matters: the first entry found inside the creative wins, even if a
		// later entry would also match.
		final String[] facebookChannels = new String[] {
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
				StringDecoder.decode(new byte[]{}, ""),
		};
		// On any exception the method returns whatever channelName held at that moment; if
		// getAttribution itself throws, that is the empty preference value.
		try {
			AdjustAttribution attribution = Adjust.getAttribution();
			if (attribution == null) {
				// A null attribution returns a constant without caching it, so a later call tries
				// again once attribution exists.
				return StringDecoder.decode(new byte[]{}, "");
			}
			channelName = attribution.creative;
			boolean empty = TextUtils.isEmpty(channelName);
			if (!empty) {
				// Matching runs on the lowercased creative with a substring test, not an equality
				// test.
				channelName = channelName.toLowerCase();
				for (int i=0; i<facebookChannels.length; i++) {
					if (channelName.contains(facebookChannels[i])) {
						// The result is the list entry itself, not the whole creative: a creative
						// containing entry e resolves to exactly e.
						channelName = facebookChannels[i];
						PrefsHelper.putPrefString(AppConfig.getContext(), key, channelName);
						return channelName;
					}
				}
			}
			// Reached when the creative is empty or no entry occurs in it.
			channelName = attribution.network;
			empty = TextUtils.isEmpty(channelName);
			if (!empty) {
				channelName = channelName.toLowerCase();
				// A network containing any of the three substrings maps to one constant and every
				// other non-empty network maps to a second one; both are cached.
				if (channelName.contains(StringDecoder.decode(new byte[]{}, "")) || channelName.contains(StringDecoder.decode(new byte[]{}, "")) || channelName.contains(StringDecoder.decode(new byte[]{}, ""))) {
					channelName = StringDecoder.decode(new byte[]{}, "");
				} else {
					channelName = StringDecoder.decode(new byte[]{}, "");
				}
				PrefsHelper.putPrefString(AppConfig.getContext(), key, channelName);
			} else {
				// An empty network yields a constant that is not cached, so the next call repeats
				// the lookup.
				channelName = StringDecoder.decode(new byte[]{}, "");
			}
		} catch (Exception ignored) {
		}
		return channelName;
	}

	/**
	 * Same pattern as getSavedChannel: a stored string or an empty string.
	 */
	public static String getSavedReferrer() {
		return PrefsHelper.getPrefString(AppConfig.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
	}

	/**
	 * Filled on the first call to isBlockedNetwork; an empty set is the signal that it has not
	 * been filled yet.
	 */
	private static final Set<String> blockedNetworks = new HashSet<>();
	/**
	 * Returns true when the network is empty, when its lowercased form exactly equals a listed
	 * network, or when the device locale code is listed, so a device can be blocked by locale
	 * alone whatever its network.
	 */
	static boolean isBlockedNetwork(String network) {
		if (TextUtils.isEmpty(network)) {
			return true;
		}
		network = network.toLowerCase();
		if (blockedNetworks.isEmpty()) {
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
			blockedNetworks.add(StringDecoder.decode(new byte[]{}, ""));
		}
		if (blockedNetworks.contains(network)) {
			return true;
		}
		// blockedLocales is declared further down, but static fields are initialized when the
		// class loads, so it is non-null here.
		if (blockedLocales.isEmpty()) {
			blockedLocales.add(StringDecoder.decode(new byte[]{}, ""));
			blockedLocales.add(StringDecoder.decode(new byte[]{}, ""));
			blockedLocales.add(StringDecoder.decode(new byte[]{}, ""));
			blockedLocales.add(StringDecoder.decode(new byte[]{}, ""));
			blockedLocales.add(StringDecoder.decode(new byte[]{}, ""));
		}
		Context context = AppConfig.getContext();
		// The locale code is lowercased and compared for exact equality; an empty code never
		// blocks.
		String locale = getLocaleCode(context);
		if (!TextUtils.isEmpty(locale)) {
			locale = locale.toLowerCase();
			if (blockedLocales.contains(locale)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes the string form of the configuration locale, replaces one substring with another,
	 * splits on a separator and, when there are more than two pieces, keeps only the first two
	 * joined by a separator; a tag that splits into a, b, c becomes a + separator + b. A tag of
	 * one or two pieces is returned after the replace alone.
	 */
	public static String getLocaleCode(Context context) {
		Configuration configuration = context.getResources().getConfiguration();
		Locale locale = configuration.locale;
		String localeTag = locale.toString();

		if (!TextUtils.isEmpty(localeTag)) {
			localeTag = localeTag.replace(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
			String[] parts = localeTag.split(StringDecoder.decode(new byte[]{}, ""));
			if (parts.length > 2) {
				localeTag = parts[0] + StringDecoder.decode(new byte[]{}, "") + parts[1];
			}
		}
		return localeTag;
	}

	private static final Set<String> blockedLocales = new HashSet<>();
	/**
	 * Revenue is attached only when revenue is zero or more and currency is non-empty, so the -1
	 * passed by the short overloads means no revenue, while 0 with a currency is still sent. The
	 * order id is added only when non-empty. Always returns true, and logs the event only in
	 * debuggable builds.
	 */
	private static boolean trackAdjustEvent(String key, String eventToken, double revenue, String currency, String orderId) {
		AdjustEvent adjustEvent = new AdjustEvent(eventToken);
		if (revenue >= 0 && !TextUtils.isEmpty(currency)) {
			adjustEvent.setRevenue(revenue, currency);
		}
		if (!TextUtils.isEmpty(orderId)) {
			adjustEvent.setOrderId(orderId);
		}
		Adjust.trackEvent(adjustEvent);
		if (PrefsHelper.isDebuggable(AppConfig.getContext())) Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") + eventToken + StringDecoder.decode(new byte[]{}, "") + revenue + StringDecoder.decode(new byte[]{}, "") + currency + StringDecoder.decode(new byte[]{}, "") + orderId);
		return true;
	}

	/**
	 * Uses the event name as the key into AppConfig's config map and the mapped value as the
	 * Adjust token; a name with no entry is logged at info level and returns false without
	 * contacting Adjust.
	 */
	public static boolean trackNamedEvent(String eventName, double revenue, String currency, String orderId) {
		if (AppConfig.getConfigMap().containsKey(eventName))
			return trackAdjustEvent(eventName, AppConfig.getConfigMap().get(eventName), revenue, currency, orderId);
		Log.i(TAG, StringDecoder.decode(new byte[]{}, "") + eventName);
		return false;
	}

	/**
	 * Set only through setOnAttributionChangedListener; init attaches its own AttributionListener
	 * to the Adjust config.
	 */
	static OnAttributionChangedListener onAttributionChangedListener = null;

	/**
	 * Same lookup and result as trackNamedEvent; the only difference is that a missing name is
	 * logged at debug level.
	 */
	public static boolean trackKeyedEvent(String eventName, double revenue, String currency, String orderId) {
		if (AppConfig.getConfigMap().containsKey(eventName))
			return trackAdjustEvent(eventName, AppConfig.getConfigMap().get(eventName), revenue, currency, orderId);
		Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + eventName);
		return false;
	}

	/**
	 * Forwards the activity pause to Adjust; pair it with onResume.
	 */
	public static void onPause() {
		Adjust.onPause();
	}

	public static void onResume() {
		Adjust.onResume();
	}

	/**
	 * Replaces the shared static listener; passing null clears it.
	 */
	public static void setOnAttributionChangedListener(OnAttributionChangedListener onAttributionChangedListener) {
		AdjustTracker.onAttributionChangedListener = onAttributionChangedListener;
	}

	/**
	 * Returns the stored value if there is one; otherwise starts an
	 * {@link AdIdFetcher} on a new thread and returns an empty string.
	 */
	private static String loadAdId() {
		// Exceptions from reading the preference or starting the thread are printed, and the
		// method returns an empty string.
		try {
			Context context = AppConfig.getContext();
			String adid = PrefsHelper.getPrefString(context, StringDecoder.decode(new byte[]{}, ""), "");
			if (!TextUtils.isEmpty(adid)) {
				Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adid);
				return adid;
			}
			// Each call made while no value is stored starts a new fetch thread.
			new Thread(new AdIdFetcher()).start();
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return "";
	}

	/**
	 * Copies twelve attribution fields into a JSON object and returns its text; the result is an
	 * empty string when there is no attribution or when building the JSON throws. costAmount goes
	 * in through putObject while every other field goes in through putStringJson.
	 */
	public static String getAttribution() {
		String json = "";
		try {
			AdjustAttribution attribution = Adjust.getAttribution();
			if (attribution != null) {
				JSONObject jsonObject = new JSONObject();
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.network);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
				PrefsHelper.putObject(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);
				PrefsHelper.putStringJson(jsonObject, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
				json = jsonObject.toString();
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return json;
	}

	/**
	 * The -1 revenue and null currency and order id mean the event carries neither revenue nor an
	 * order id.
	 */
	public static boolean trackNamedEvent(String eventName) {
		return trackNamedEvent(eventName, -1, null, null);
	}

	/**
	 * Revenue is kept, and the null order id means none is set.
	 */
	public static boolean trackNamedEvent(String eventName, double revenue, String currency) {
		return trackNamedEvent(eventName, revenue, currency, null);
	}

	public static boolean trackKeyedEvent(String eventName) {
		return trackKeyedEvent(eventName, -1, null, null);
	}

	public static boolean trackKeyedEvent(String eventName, double revenue, String currency) {
		return trackKeyedEvent(eventName, revenue, currency, null);
	}

	/**
	 * AppConfig.init runs first because every later step, including isBlockedNetwork and
	 * PrefsHelper reads, gets its context from AppConfig.getContext.
	 */
	public static void init(Application application, String appToken) {
		// Taken before any setup and handed to AttributionListener.
		final long ts = System.currentTimeMillis();
		AppConfig.init(application);
		Analytics.init(application);

		// With a null token Adjust is not started, but the attribution reads below still run, each
		// guarded by a null check.
		if (appToken != null) {
			AdjustOaid.readOaid(application);
			final boolean isDebuggable = PrefsHelper.isDebuggable(application);
			// The environment constant is chosen by the debuggable flag, and debuggable builds
			// also get verbose SDK logging.
			AdjustConfig adjustConfig = new AdjustConfig(application, appToken, isDebuggable ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, ""));
			if (isDebuggable) {
				adjustConfig.setLogLevel(LogLevel.VERBOSE);
			}
			// The listener has to be on the config before Adjust.onCreate receives it.
			adjustConfig.setOnAttributionChangedListener(new AttributionListener(ts));
			Adjust.onCreate(adjustConfig);
		}
		Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
		// A saved channel is reported as it is; otherwise the attribution network is reported only
		// if it is non-empty and isBlockedNetwork rejects it not.
		String channelName = getSavedChannel();
		if (!TextUtils.isEmpty(channelName)) {
			Analytics.trackTimedEvent(StringDecoder.decode(new byte[]{}, ""), channelName, true);
		} else {
			try {
				AdjustAttribution attribution = Adjust.getAttribution();
				if (attribution != null) {
					channelName = attribution.network;
				} else {
					channelName = "";
				}
				Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + channelName);
				if (!TextUtils.isEmpty(channelName)) {
					if (!isBlockedNetwork(channelName)) {
						Analytics.trackTimedEvent(StringDecoder.decode(new byte[]{}, ""), channelName, true);
					}
				}
			} catch (Exception ignored) { ignored.printStackTrace(); }
		}
		try {
			AdjustAttribution attribution = Adjust.getAttribution();
			// Reads a long preference with default 0; the engagement event is sent only when this
			// count is positive and the attribution has a non-empty network.
			long user_engagement = PrefsHelper.getPrefLong(AppConfig.getContext(), StringDecoder.decode(new byte[]{}, ""), 0);
			if (attribution != null && !TextUtils.isEmpty(attribution.network) && user_engagement > 0) {
				JSONObject channelJson = new JSONObject();
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.network);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
				PrefsHelper.putObject(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.fbInstallReferrer);
				PrefsHelper.putStringJson(channelJson, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);

				JSONObject userEngagementJson = new JSONObject();
				// The attribution object is nested under one key and the count sits beside it
				// under another, in a single object event.
				PrefsHelper.putObject(userEngagementJson, StringDecoder.decode(new byte[]{}, ""), channelJson);
				PrefsHelper.putLongJson(userEngagementJson, StringDecoder.decode(new byte[]{}, ""), user_engagement);
				Analytics.trackObjectEvent(StringDecoder.decode(new byte[]{}, ""), userEngagementJson, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Started last so a missing stored value triggers its background fetch; the return value
		// is not used here.
		loadAdId();
		DefaultParamMap defaultParamMap = new DefaultParamMap();
		// Two separate map events follow, one built from DefaultParamMap and one from SdkInfoMap.
		Analytics.trackMap(StringDecoder.decode(new byte[]{}, ""), defaultParamMap);
		SdkInfoMap sdkInfoMap = new SdkInfoMap();
		Analytics.trackMap(StringDecoder.decode(new byte[]{}, ""), sdkInfoMap);
	}

	public static void setDefaultParams(Map<String, String> map) {
		// A null argument is replaced with a new empty HashMap, so setConfig is never handed null.
		AppConfig.setConfig(map == null ? new HashMap<>() : map);
	}
}
