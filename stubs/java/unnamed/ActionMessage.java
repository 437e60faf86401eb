// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class ActionMessage extends PushMessage {

	private int action;

	public int getAction() {
		return action;
	}
}
