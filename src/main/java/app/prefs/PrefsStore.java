/*
 * Reads and writes typed values in one private SharedPreferences file that is opened once and
 * cached for the process. Every setter writes through an editor and commits synchronously, so the
 * write has finished when the call returns. Every getter returns the caller's default when the key
 * is absent. A null context turns setters into no-ops and makes getters return the default. dpToPx
 * is a separate display helper.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Unified class for managing preferences. Uses {@link SharedPreferences}
 */
@SuppressLint("ApplySharedPref")
public class PrefsStore {
	private static SharedPreferences sharedPrefs;

	private static String TAG = strings.StringDecoder.decode(new byte[]{},"");

	/**
	 * Values are written synchronously with commit()
	 */
	public static void setString(Context context, String key, String value){
		if (context == null){
			return;
		}
		// This local name shadows the static cache, but the instance still comes from the shared
		// lazy getter.
		SharedPreferences sharedPrefs = getSharedPreferences(context);
		SharedPreferences.Editor edit = sharedPrefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static void setBoolean(Context context, String key, boolean value){
		if (context == null){
			return;
		}
		SharedPreferences sharedPrefs = getSharedPreferences(context);
		SharedPreferences.Editor edit = sharedPrefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public static void setFloat(Context context, String key, float value){
		if(context==null){
			return;
		}
		SharedPreferences sharedPrefs = getSharedPreferences(context);
		SharedPreferences.Editor edit = sharedPrefs.edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	public static void setInt(Context context, String key, int value){
		if(context==null){
			return;
		}
		SharedPreferences sharedPrefs = getSharedPreferences(context);
		SharedPreferences.Editor edit = sharedPrefs.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static void setLong(Context context, String key, long value){
		if(context==null){
			return;
		}
		SharedPreferences sharedPrefs = getSharedPreferences(context);
		SharedPreferences.Editor edit = sharedPrefs.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public static String getString(Context context, String key, String defaultVal){
		if(context==null){
			return defaultVal;
		}
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getString(key, defaultVal);
	}

	/**
	 * The default is unboxed when it is passed to SharedPreferences, so a null default with a
	 * non-null context throws NullPointerException.
	 */
	public static Boolean getBoolean(Context context, String key, Boolean defaultVal){
		if(context==null){
			return defaultVal;
		}
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getBoolean(key, defaultVal);
	}

	public static float getFloat(Context context, String key, float defaultVal){
		if(context==null){
			return defaultVal;
		}
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getFloat(key, defaultVal);
	}

	public static int getInt(Context context, String key, int defaultVal){
		if(context==null){
			return defaultVal;
		}
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getInt(key, defaultVal);
	}

	public static long getLong(Context context, String key, long defaultVal){
		if(context==null){
			return defaultVal;
		}
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getLong(key, defaultVal);
	}

	/**
	 * Synchronized so that two first callers cannot both open and assign the file. The first
	 * context's package name fixes the file name, and later contexts are ignored once the cache is
	 * set.
	 */
	private static synchronized SharedPreferences getSharedPreferences(Context context) {
		if(sharedPrefs == null){
			String prefskey = context.getPackageName() + strings.StringDecoder.decode(new byte[]{},"");
			sharedPrefs =context.getSharedPreferences(prefskey, Context.MODE_PRIVATE);
		}
		return sharedPrefs;
	}

	/**
	 * Multiplies by the display density and rounds to the nearest integer: density 1.5 and dp 3
	 * give 4.5, which rounds to 5; density 2.0 and dp 10 give 20.
	 */
	public static int dpToPx(Context context, int dp) {
		final float conversion = context.getResources().getDisplayMetrics().density;
		return Math.round(dp*conversion);
	}
}
