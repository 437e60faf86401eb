// Stand-in for the yintong pay SDK: the task that queries a payment. No pay server is reached, so
// it never runs; subclasses supply its result handlers.
package com.yintong.secure.e;

import android.content.Context;

import com.yintong.secure.model.d;
import com.yintong.secure.model.f;

import org.json.JSONObject;

public abstract class o {

	public final Context g;
	public final f f;

	public o(Context context, f request, String title) {
		this.g = context;
		this.f = request;
	}

	public void a(d order) {
	}

	public abstract void a(JSONObject resp, String retCode, String retMsg);
}
