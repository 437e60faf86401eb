/*
 * Calls proxy.i() on every focus change, gained or lost; FieldLengthWatcher reaches the same
 * method.
 */
package unnamed;

import android.view.View;

import com.yintong.secure.activityproxy.aj;

public class InputFocusListener implements View.OnFocusChangeListener {

    final aj proxy;

    public InputFocusListener(aj proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        proxy.i();
    }
}
