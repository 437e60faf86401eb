// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

import android.content.Context;
import android.os.Handler;

public class MessageHandler {

	public static void handle(Context context, Handler handler, PushMessage message, byte[] raw) {
	}
}
