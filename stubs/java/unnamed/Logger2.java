// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

import android.util.Log;

public class Logger2 {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void markDebug() {
	}

	public static void markVerbose() {
	}

	public static void markWarn() {
	}

	public static void markError() {
	}

	public static void markFailure() {
	}
}
