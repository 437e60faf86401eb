// Stand-in for the yintong pay SDK: the task that sends the pay request. No pay server is reached,
// so it never runs; subclasses supply its result handlers.
package com.yintong.secure.e;

import android.content.Context;

import com.yintong.secure.model.f;
import com.yintong.secure.model.h;

import org.json.JSONObject;

public abstract class n {

	public final Context g;
	public final f f;

	public n(Context context, f request, String title) {
		this.g = context;
		this.f = request;
	}

	public void a(h answer) {
	}

	public abstract void a(JSONObject resp, String retCode, String retMsg);
}
