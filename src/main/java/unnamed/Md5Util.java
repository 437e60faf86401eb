/*
 * Hashes text to an uppercase hex MD5 string of 32 characters; if hashing fails, including on null
 * input, the input is returned unchanged.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util {

    private static String hexDigits = "0123456789ABCDEF";

    public static String md5(String str){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(str.getBytes("UTF-8"));
            return toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static String toHex(byte[] bytes) {

        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking before shifting keeps a negative byte's sign bits out; for example, 0xA3
            // gives (0xA0 >> 4) = 10, which is 'A', and 0x3, which is '3', so the pair is "A3".
            builder.append(String.valueOf(hexDigits.charAt((b & 0xf0) >> 4)));
            builder.append(String.valueOf(hexDigits.charAt(b & 0xf)));
        }
        return builder.toString();
    }
}
