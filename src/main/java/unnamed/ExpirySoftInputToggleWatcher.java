/*
 * On every change, hands the field from bq.a back to bq.a with the proxy, then flips the soft
 * keyboard.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;

import com.yintong.secure.activityproxy.bq;
import com.yintong.secure.d.f;

public class ExpirySoftInputToggleWatcher extends f {

    final bq proxy;

    public ExpirySoftInputToggleWatcher(bq proxy) {
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        bq.a(proxy, bq.a(proxy));

        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // each text change flips it; proxy.a must be a Context.
        InputMethodManager im = (InputMethodManager) proxy.a.getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示或者隐藏输入法
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
