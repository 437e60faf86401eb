/*
 * Prints a message to standard output behind a fixed prefix; both methods do the same.
 */
package unnamed;

public final class DebugPrinter {

    private static final String prefix = "".intern();

    public static void printLog(String s) {
        System.out.println(new StringBuilder(prefix).append(s));
    }

    public static void printLine(String s) {
        System.out.println(new StringBuilder(prefix).append(s));
    }
}
