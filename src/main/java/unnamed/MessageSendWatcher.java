/*
 * Posts message 2 to bq.c's handler on every change, the code that DispatchHandler routes to bq.f.
 */
package unnamed;

import android.text.Editable;

import com.yintong.secure.activityproxy.bq;
import com.yintong.secure.d.f;

public class MessageSendWatcher extends f {

    final bq proxy;

    public MessageSendWatcher(bq proxy) {
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        bq.c(proxy).obtainMessage(2)
                .sendToTarget();
    }
}
