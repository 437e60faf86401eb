/*
 * When the text reaches exactly 3 characters, calls proxy.i() if aj.a(proxy, 6) holds, otherwise
 * hands the field from aj.l to aj.a. Every change then posts message 1 to aj.f's handler.
 */
package unnamed;

import android.text.Editable;

import com.yintong.secure.activityproxy.aj;
import com.yintong.secure.d.f;
import com.yintong.secure.d.h;

public class FieldLengthWatcher extends f {

    final aj proxy;

    public FieldLengthWatcher(aj proxy) {
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!h.a(s.toString())
                && s.length() == 3) {
            if (aj.a(proxy, 6)) {
                proxy.i();
            } else {
                aj.a(proxy, aj.l(proxy));
            }
        }

        aj.f(proxy).obtainMessage(1)
                .sendToTarget();
    }
}
