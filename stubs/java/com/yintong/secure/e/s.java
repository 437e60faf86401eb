// Stand-in for the yintong pay SDK: the task that fetches the pay agreements. No pay server is
// reached, so it never runs; subclasses take the list.
package com.yintong.secure.e;

import android.content.Context;

import com.yintong.secure.model.e;

import java.util.List;

public abstract class s {

	public final Context g;
	public final e f;

	public s(Context context, String title, e payInfo, String type, boolean show) {
		this.g = context;
		this.f = payInfo;
	}

	public abstract void a(List agreements);
}
