/*
 * Receives a token for a bj proxy and stores it in field d of the object from bj.d. Only then does
 * it call bj.e, so the token is in place before bj.e runs.
 */
package unnamed;

import android.content.Context;

import com.yintong.secure.activityproxy.bj;
import com.yintong.secure.e.r;
import com.yintong.secure.model.e;

public class TokenCallback extends r {

    final bj proxy;

    public TokenCallback(bj proxy, Context context, e requestFactory) {
        super(context, requestFactory);
        this.proxy = proxy;
    }


    @Override
    public void a(String token) {
        bj.d(proxy).d = token;
        bj.e(proxy);
    }
}
