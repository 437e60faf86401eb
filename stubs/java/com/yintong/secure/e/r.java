// Stand-in for the yintong pay SDK: the task that fetches a pay token. No pay server is reached,
// so it never runs; subclasses take the token.
package com.yintong.secure.e;

import android.content.Context;

import com.yintong.secure.model.e;

public abstract class r {

	public final Context g;
	public final e f;

	public r(Context context, e payInfo) {
		this.g = context;
		this.f = payInfo;
	}

	public abstract void a(String token);
}
