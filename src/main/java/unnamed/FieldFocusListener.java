/*
 * Calls proxy.g() on every focus change, whether focus is gained or lost, since hasFocus is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.yintong.secure.activityproxy.bq;

public class FieldFocusListener implements View.OnFocusChangeListener {

	final bq proxy;

	public FieldFocusListener(bq proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		proxy.g();
	}
}
