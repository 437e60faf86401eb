// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class PushConfig {

	public static boolean isLoggedIn() {
		return false;
	}

	public static int getHeartbeatInterval() {
		return 0;
	}
}
