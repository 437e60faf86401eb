// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class ConnectionState {

	public void refresh() {
	}
}
