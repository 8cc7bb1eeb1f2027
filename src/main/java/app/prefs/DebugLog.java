/*
 * Gates Android debug logging on one static flag, which starts false and is changed through
 * setDebug (AppContext.init calls it); both log methods write nothing until the flag is on.
 */
package app.prefs;

import android.util.Log;

/**
 * Logs messages only while debug logging is enabled.
 */
public class DebugLog {
	private static boolean debugEnabled = false;
	
	public static void setDebug(boolean debug){
		debugEnabled = debug;
	}

	public static void logDebug(String tag, String message){
		if(debugEnabled){
			Log.d(tag, message);
		}
		
	}

	public static boolean getDebug() {
		return debugEnabled;
	}

	public static void logVerbose(String tag, String message) {
		if(debugEnabled){
			Log.d(tag, message);
		}
	}
}
