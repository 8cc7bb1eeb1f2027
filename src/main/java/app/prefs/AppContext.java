/*
 * Stores a single static Application and debug flag; getContext returns null and isInitialized
 * returns false until init runs.
 */
package app.prefs;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Holds the application instance and its debug state.
 */
public class AppContext {
	private static Application CONTEXT;
	private static boolean initialized=false;
	private static boolean isDebug=false;

	public static void init(Application context, boolean debug){
		CONTEXT = context;
		initialized=true;
		// The flag comes from the installed app's FLAG_DEBUGGABLE bit and is then copied into
		// DebugLog.
		isDebug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		DebugLog.setDebug(isDebug);
	}

	public static Application getContext(){
		return CONTEXT;
	}
	
	public static boolean isInitialized(){
		return initialized;
	}
}
