// Stand-in for the yintong pay SDK: a text watcher that only needs afterTextChanged.
package com.yintong.secure.d;

import android.text.TextWatcher;

public abstract class f implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
