// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class PushConstants {

	public static int status;
}
