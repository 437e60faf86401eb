// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class PushMessage {

	public int responseCode;
	public String responseInfo;
	private int command;

	public int getCommand() {
		return command;
	}
}
