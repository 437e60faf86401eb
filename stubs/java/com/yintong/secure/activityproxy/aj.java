// Stand-in for the yintong pay SDK: the card details screen (card or phone number, id number,
// expiry, CVV). It checks nothing with a server; its input listeners move focus between fields.
package com.yintong.secure.activityproxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

public class aj {

	public final Activity a;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final EditText numberEdit;
	private final EditText idCardEdit;
	private final EditText nameEdit;
	private final EditText expiryEdit;
	private final EditText cvvEdit;
	private final EditText phoneEdit;
	private boolean skipNextChange;
	private String lastText;
	private long lastChangeTime;

	public aj(Activity activity) {
		this.a = activity;
		numberEdit = new EditText(activity);
		idCardEdit = new EditText(activity);
		nameEdit = new EditText(activity);
		expiryEdit = new EditText(activity);
		cvvEdit = new EditText(activity);
		phoneEdit = new EditText(activity);
	}

	/** Whether the pay mode is the given one; the stand-in runs no pay mode. */
	public static boolean a(aj proxy, int mode) {
		return false;
	}

	public static void a(aj proxy, View next) {
		next.requestFocus();
	}

	public static void a(aj proxy, String text) {
		proxy.lastText = text;
	}

	public static void a(aj proxy, long time) {
		proxy.lastChangeTime = time;
	}

	public static void a(aj proxy, boolean skip) {
		proxy.skipNextChange = skip;
	}

	public static boolean e(aj proxy) {
		return proxy.skipNextChange;
	}

	public static Handler f(aj proxy) {
		return proxy.handler;
	}

	public static EditText g(aj proxy) {
		return proxy.idCardEdit;
	}

	public static EditText h(aj proxy) {
		return proxy.nameEdit;
	}

	public static EditText i(aj proxy) {
		return proxy.nameEdit;
	}

	public static EditText j(aj proxy) {
		return proxy.expiryEdit;
	}

	public static EditText k(aj proxy) {
		return proxy.expiryEdit;
	}

	public static EditText l(aj proxy) {
		return proxy.numberEdit;
	}

	public static EditText m(aj proxy) {
		return proxy.cvvEdit;
	}

	public static EditText n(aj proxy) {
		return proxy.phoneEdit;
	}

	/** Checks the fields; the stand-in has nothing to check them against. */
	public void i() {
	}
}
