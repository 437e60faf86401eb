// Stand-in for the yintong pay SDK: the task that checks a bank card number. No pay server is
// reached, so it never runs; subclasses supply its result handlers.
package com.yintong.secure.e;

import android.content.Context;

import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.e;

import org.json.JSONObject;

import java.util.List;

public abstract class i {

	public final Context g;
	public final e f;

	public i(Context context, e payInfo, String title) {
		this.g = context;
		this.f = payInfo;
	}

	public abstract void a();

	public abstract void a(List bankList, String bankId);

	/** A failed answer: reported to the payment as it came. */
	public void a(JSONObject resp, String retCode, String retMsg) {
		f.a(new PayResult(resp.toString()));
	}
}
