// Stand-in for the yintong pay SDK's entry point. No pay service is reached and nothing is paid:
// the callback is told, on the main thread, that the payment was left unfinished (ret_code 1006).
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.e;

public class PayUtils {

	public static void pay(Activity activity, String goodsName, String orderNo, String busiPartner,
						   String userId, String idNo, String realName, String amount, String cardNo,
						   String noAgree, String mobile, long orderTime, PayCallback callback,
						   String notifyUrl, String riskItem) {
		final e payInfo = new e(callback);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				payInfo.a(new PayResult(
						"{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
			}
		});
	}
}
