// Stand-in for the yintong pay SDK: the card sign screen (phone, expiry, SMS code). It sends
// nothing to a server; its input listeners move focus and count down the SMS button.
package com.yintong.secure.activityproxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;

public class bq {

	public final Activity a;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final EditText phoneEdit;
	private final EditText expiryEdit;
	private final EditText codeEdit;
	private final Button smsButton;
	private final Calendar today = Calendar.getInstance();
	private String help;

	public bq(Activity activity) {
		this.a = activity;
		phoneEdit = new EditText(activity);
		expiryEdit = new EditText(activity);
		codeEdit = new EditText(activity);
		smsButton = new Button(activity);
	}

	public static EditText a(bq proxy) {
		return proxy.phoneEdit;
	}

	public static void a(bq proxy, View next) {
		next.requestFocus();
	}

	public static void a(bq proxy, String help) {
		proxy.help = help;
	}

	public static EditText b(bq proxy) {
		return proxy.expiryEdit;
	}

	public static Handler c(bq proxy) {
		return proxy.handler;
	}

	public static EditText d(bq proxy) {
		return proxy.codeEdit;
	}

	/** The SMS wait is over: the button may be used again. */
	public static void e(bq proxy) {
		proxy.smsButton.setEnabled(true);
	}

	/** Checks the fields; the stand-in has nothing to check them against. */
	public static void f(bq proxy) {
	}

	public static Calendar g(bq proxy) {
		return proxy.today;
	}

	public static Button h(bq proxy) {
		return proxy.smsButton;
	}

	/** Checks the fields; the stand-in has nothing to check them against. */
	public void g() {
	}
}
