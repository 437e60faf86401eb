// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class PushPayload {

	private String key;

	public String getKey() {
		return key;
	}
}
