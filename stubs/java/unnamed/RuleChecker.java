// Stand-in for the JPush push SDK's internals (its push connection); no push server is reached.
package unnamed;

public class RuleChecker {

	/** Whether a notification key is filtered out; no rules are set. */
	public static boolean matches(String key) {
		return false;
	}
}
