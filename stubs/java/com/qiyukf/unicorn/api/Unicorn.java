// Stand-in for the Qiyu (unicorn) customer-service SDK. No service is bound, so it reports itself
// unavailable; user info and logout are accepted and dropped.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

	public static boolean isServiceAvailable() {
		return false;
	}

	public static void setUserInfo(YSFUserInfo userInfo) {
	}

	public static void openServiceActivity(Context context, String title, ConsultSource source) {
	}

	public static void logout() {
	}
}
