/*
 * Maps card numbers to short bank codes by their six-digit prefix, and adds thousands separators
 * to money strings.
 */
package unnamed;

public class CardUtils {

    public static String getBankName(String card) {

        String name = null;
        if (card != null) {
            // Inputs shorter than six characters throw here; unlisted prefixes return null.
            String sub = card.substring(0, 6);

            switch (sub) {
                case "436742":
                    name = "CCB";
                    break;
                case "622848":
                    name = "ABC";
                    break;

            }
        }

        return name;
    }


    public static String formatThousands(String money) {
        if (!StringUtils.isEmpty(money)) {

            // Takes the last three characters as the fraction part, such as ".00"; inputs shorter
            // than three characters throw.
            String str1 = money.substring(0, money.length() - 3);
            String str2 = money.substring(money.length() - 3);

            // "1234567.89" reverses to "7654321", is chunked to "765,432,1", reverses to
            // "1,234,567", and gets ".89" back.
            String reverseStr = new StringBuilder(str1).reverse().toString();

            String formatStr = "";
            for (int i = 0; i < reverseStr.length(); i++) {
                if (i * 3 + 3 > reverseStr.length()) {
                    formatStr += reverseStr.substring(i * 3, reverseStr.length());
                    break;
                }

                formatStr += reverseStr.substring(i * 3, i * 3 + 3) + ",";
            }
            // When the digit count divides by three, as in "123456", the loop leaves "654,321,"
            // with a trailing comma, which is cut here.
            if (formatStr.endsWith(",")) {
                formatStr = formatStr.substring(0, formatStr.length() - 1);
            }

            String resultStr = new StringBuilder(formatStr).reverse().toString();
            resultStr += str2;
            return resultStr;

        } else {
            return "";
        }
    }

}
