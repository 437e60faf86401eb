// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

import android.content.Context;
import android.os.Handler;

public class PushDispatcher {

	public static void handleMessage(Context context, Handler handler, long connection, PushMessage message) {
	}

	public static void handleReply(Context context, Handler handler, long connection, PushMessage message) {
	}
}
