/*
 * When the text reaches exactly 3 characters, hands the view from bq.b to bq.a; it then posts
 * message 1 to bq.c's handler on every change.
 */
package unnamed;

import android.text.Editable;

import com.yintong.secure.activityproxy.bq;
import com.yintong.secure.d.f;
import com.yintong.secure.d.h;

public class ExpiryFormatWatcher extends f {

    final bq proxy;

    public ExpiryFormatWatcher(bq proxy) {
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();

        // Only the exact length 3 triggers, so text pasted past 3 characters in one step does not.
        if (!h.a(input)
                && input.length() == 3) {
            bq.a(proxy, bq.b(proxy));
        }

        bq.c(proxy).obtainMessage(1)
                .sendToTarget();
    }
}
