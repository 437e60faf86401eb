/*
 * On every change, picks a target from aj.j's visibility and aj.a(proxy, 6), hands it to aj.a,
 * then flips the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yintong.secure.activityproxy.aj;
import com.yintong.secure.d.f;

public class SoftInputToggleWatcher extends f {

    final aj proxy;

    public SoftInputToggleWatcher(aj proxy) {
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This branch must come first because the next one tests only visibility. Visible with
        // aj.a(proxy, 6) goes to aj.m, visible without it goes to aj.k, and hidden always goes to
        // aj.l.
        if (aj.j(proxy)
                .getVisibility() == View.VISIBLE
                && aj.a(proxy, 6)) {
            aj.a(proxy, aj.m(proxy));
        } else if (aj.j(proxy)
                .getVisibility() == View.VISIBLE) {
            aj.a(proxy, aj.k(proxy));
        } else {
            aj.a(proxy, aj.l(proxy));
        }
        InputMethodManager im = (InputMethodManager) proxy.a.getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示或者隐藏输入法
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
