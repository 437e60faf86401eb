// Stand-in for the yintong pay SDK: the task that sends a card payment or its SMS code. No pay
// server is reached, so it never runs; subclasses supply its result handlers.
package com.yintong.secure.e;

import android.content.Context;

import com.yintong.secure.model.BankCard;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.e;

import org.json.JSONObject;

public abstract class g {

	public final Context g;
	public final e f;

	public g(Context context, e payInfo, BankCard bankCard, int type) {
		this.g = context;
		this.f = payInfo;
	}

	public g(Context context, e payInfo, BankCard bankCard, String payToken) {
		this(context, payInfo, bankCard, 0);
	}

	public g(Context context, e payInfo, BankCard bankCard, String retCode, boolean mobileCheck) {
		this(context, payInfo, bankCard, 0);
	}

	public abstract void a();

	public abstract void a(PayResult result);

	public abstract void a(PayResult result, String retCode, String retMsg);

	public abstract void a(String queryCode);

	public abstract void b();

	public abstract void b(JSONObject resp);

	/** A failed answer: reported to the payment as it came. */
	public void a(JSONObject resp, String retCode, String retMsg) {
		f.a(new PayResult(resp.toString()));
	}
}
