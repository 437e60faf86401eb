// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class MessageParser {

	/** No message format is known here, so nothing parses. */
	public static PushMessage parse(byte[] data) {
		return null;
	}
}
