// Stand-in for the GrowingIO analytics agent: tracking calls are accepted and dropped.
package com.growingio.android.sdk.collection;

import android.view.View;

import java.util.List;

public class GrowingIO {

	private static final GrowingIO INSTANCE = new GrowingIO();

	public static GrowingIO getInstance() {
		return INSTANCE;
	}

	public void trackBanner(View banner, List<String> descriptions) {
	}
}
