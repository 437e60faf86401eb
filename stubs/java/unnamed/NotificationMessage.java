// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class NotificationMessage extends PushMessage {

	private PushPayload payload;

	public PushPayload getPayload() {
		return payload;
	}
}
