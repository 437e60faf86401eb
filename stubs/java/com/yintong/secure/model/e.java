// Stand-in for the yintong pay SDK: one payment's state. a(PayResult) hands the result to the
// app's callback as JSON text (results reach the app through this alone).
package com.yintong.secure.model;

import com.yintong.pay.utils.PayCallback;

public class e {

	private final PayCallback callback;
	private d order = new d();
	private h request;

	public e(PayCallback callback) {
		this.callback = callback;
	}

	public void a(PayResult result) {
		if (callback != null) {
			callback.onPayResult(result.json);
		}
	}

	public void a(d order) {
		this.order = order;
	}

	public void a(h request) {
		this.request = request;
	}

	public d b() {
		return order;
	}
}
