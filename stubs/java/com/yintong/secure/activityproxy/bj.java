// Stand-in for the yintong pay SDK: the pay screen that runs a payment and its dialogs. It reaches
// no pay server, so nothing is paid.
package com.yintong.secure.activityproxy;

import android.app.Activity;
import android.content.Intent;

import com.yintong.secure.model.d;
import com.yintong.secure.model.e;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class bj {

	public final Activity a;
	/** Whether the SMS code is fetched on its own. */
	public final boolean b;
	private final e payInfo;
	private d order = new d();
	private String completeStatus;
	private PaySmsDialogPreCard smsDialog;
	private CompletePayInfoDialog completeDialog;

	public bj(Activity activity, e payInfo, boolean autoGetAuthCode) {
		this.a = activity;
		this.payInfo = payInfo;
		this.b = autoGetAuthCode;
	}

	public void a(Intent intent) {
		a.startActivity(intent);
	}

	public static e a(bj proxy) {
		return proxy.payInfo;
	}

	public static void a(bj proxy, d order) {
		proxy.order = order;
	}

	public static void a(bj proxy, String completeStatus) {
		proxy.completeStatus = completeStatus;
	}

	public static void a(bj proxy, PaySmsDialogPreCard dialog) {
		proxy.smsDialog = dialog;
	}

	public static void a(bj proxy, CompletePayInfoDialog dialog) {
		proxy.completeDialog = dialog;
	}

	public static d b(bj proxy) {
		return proxy.order;
	}

	/** Starts the payment; the stand-in reaches no pay server. */
	public static void c(bj proxy) {
	}

	public static d d(bj proxy) {
		return proxy.order;
	}

	/** Sends the payment with its token; the stand-in reaches no pay server. */
	public static void e(bj proxy) {
	}

	/** Shows the queried order; the stand-in reaches no pay server. */
	public static void f(bj proxy) {
	}

	public static PaySmsDialogPreCard g(bj proxy) {
		return proxy.smsDialog;
	}

	public static CompletePayInfoDialog h(bj proxy) {
		return proxy.completeDialog;
	}
}
