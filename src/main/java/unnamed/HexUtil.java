/*
 * Turns bytes into text: each byte becomes two characters looked up in hexDigits by its high and
 * low four bits, followed by a space; null gives an empty string.
 */
package unnamed;

public final class HexUtil {

    private static final String hexDigits = "".intern();

    public static String toHexString(byte[] bytes) {
        String result;
        if (bytes == null) {
            result = "";
        } else {
            StringBuffer resultBuffer = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                resultBuffer.append(hexDigits.charAt((bytes[i] >> 4) & 0x0f))
                        .append(hexDigits.charAt(bytes[i] & 0x0f));
                resultBuffer.append(' ');
            }
            result = resultBuffer.toString();
        }
        return result;
    }
}
