// Stand-in for the yintong pay SDK: the task that signs a card agreement. No pay server is
// reached, so it never runs; subclasses supply its result handlers.
package com.yintong.secure.e;

import android.content.Context;

import com.yintong.secure.model.PayResult;

import org.json.JSONObject;

public abstract class u {

	public final Context g;
	public final com.yintong.secure.model.e e;

	public u(Context context, com.yintong.secure.model.e payInfo, String title) {
		this.g = context;
		this.e = payInfo;
	}

	public abstract void a();

	public abstract void a(JSONObject resp);

	public abstract void c(JSONObject resp);

	/** A failed answer: reported to the payment as it came. */
	public void a(JSONObject resp, String retCode, String retMsg) {
		e.a(new PayResult(resp.toString()));
	}
}
