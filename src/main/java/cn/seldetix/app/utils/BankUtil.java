package cn.seldetix.app.utils;

public class BankUtil {
    public static String getBankType(String bankNo){
    	if (bankNo != null && bankNo.length() >= 6) {
			// Input shorter than six characters gives null; only the two listed prefixes map to a code
			// and everything else gives null.
			String bank = bankNo.substring(0, 6);
			switch (bank) {
			case "436742":
				return "CCB";
			case "622848":
				return "ABC";
			}
		}
    	return null;
    }
}
