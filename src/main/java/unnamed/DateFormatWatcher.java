/*
 * Rewrites the field from bq.a through g.b on every change while keeping the cursor. When the text
 * has 13 characters it moves on via bq.a(proxy, bq.d(proxy)), and it then posts message 1 to
 * bq.c's handler.
 */
package unnamed;

import android.text.Editable;

import com.yintong.secure.activityproxy.bq;
import com.yintong.secure.d.f;
import com.yintong.secure.d.g;
import com.yintong.secure.d.h;

public class DateFormatWatcher extends f {

    final bq proxy;

    public DateFormatWatcher(bq proxy) {
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing this watcher before setText and adding it back afterwards stops setText from
        // re-entering afterTextChanged.
        bq.a(proxy).removeTextChangedListener(this);

        com.yintong.secure.d.g.a_2 stringTufle = new com.yintong.secure.d.g.a_2(
                s.toString(), bq.a(proxy).getSelectionStart());

        g.b(stringTufle);

        bq.a(proxy).setText(stringTufle.a);
        bq.a(proxy).setSelection(stringTufle.b);
        bq.a(proxy).addTextChangedListener(this);
        if (!h.a(s.toString())
                && s.toString().length() == 13) {
            bq.a(proxy, bq.d(proxy));
        }

        bq.c(proxy).obtainMessage(1)
                .sendToTarget();
    }
}
