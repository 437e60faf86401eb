/*
 * Routes messages posted by the bq watchers: what 1 runs bq.e, what 2 runs bq.f, and any other
 * value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.yintong.secure.activityproxy.bq;

/**
 * The no-argument Handler constructor binds to the Looper of the creating thread, so these calls
 * run later on that thread, not inside the watcher that posted them.
 */
public class DispatchHandler extends Handler {

    final bq proxy;

    public DispatchHandler(bq proxy) {
        this.proxy = proxy;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                bq.e(proxy);
                break;
            case 2:
                bq.f(proxy);
                break;
            default:
                break;
        }
    }

}
