// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

import android.content.Context;
import android.os.Message;

public class PushManager {

	/** Sends a connection event to its handler, with the connection handle. */
	public static void sendMessage(Message msg, long connection) {
		msg.getData().putLong("connection", connection);
		if (msg.getTarget() != null) {
			msg.sendToTarget();
		}
	}

	public static ConnectionState getConnectionState(Context context) {
		return new ConnectionState();
	}

	public static boolean handshake(PushReceiver receiver, Context context, long connection, ConnectionState state) {
		return false;
	}

	public static boolean login(Context context, long connection, boolean enabled) {
		return false;
	}

	public static int getOtherMessageCount(Context context, long connection) {
		return -1;
	}
}
