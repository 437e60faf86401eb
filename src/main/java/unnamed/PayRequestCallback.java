/*
 * Handles the outcome of a request for a bj proxy. Success builds a new d from the response and
 * proceeds via bj.c. Failure wraps the raw response in a PayResult whatever the code.
 */
package unnamed;

import android.content.Context;

import com.yintong.secure.activityproxy.bj;
import com.yintong.secure.e.n;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.d;
import com.yintong.secure.model.f;
import com.yintong.secure.model.h;

import org.json.JSONObject;

public class PayRequestCallback extends n {

    final bj proxy;

    public PayRequestCallback(bj proxy, Context context, f requestFactory, String activityTag) {
        super(context, requestFactory, activityTag);
        this.proxy = proxy;
    }

    @Override
    public void a(h responseFactory) {
        super.a(responseFactory);
        bj.a(proxy).a(responseFactory);
        // The new d must be stored before bj.b reads it back. Its a and s take the response's d
        // and f, and only then is it passed on.
        bj.a(proxy, new d());
        bj.b(proxy).a = responseFactory.d;
        bj.b(proxy).s = responseFactory.f;
        bj.a(proxy).a(bj.b(proxy));
        bj.c(proxy);
    }

    @Override
    public void a(JSONObject resp, String ret_code, String ret_msg) {
        bj.a(proxy).a(new PayResult(resp.toString()));
    }
}
