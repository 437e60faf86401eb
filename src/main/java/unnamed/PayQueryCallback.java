/*
 * Handles the outcome of a query for a bj proxy. Success stores the response and proceeds via
 * bj.f. Failure always ends in exactly one PayResult passed to bj.a(proxy).a.
 */
package unnamed;

import android.content.Context;

import com.yintong.secure.activityproxy.bj;
import com.yintong.secure.d.h;
import com.yintong.secure.e.m;
import com.yintong.secure.e.o;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.d;
import com.yintong.secure.model.f;

import org.json.JSONObject;

public class PayQueryCallback extends o {

    final bj proxy;

    public PayQueryCallback(bj proxy, Context context, f requestFactory, String activityTag) {
        super(context, requestFactory, activityTag);
        this.proxy = proxy;
    }

    @Override
    public void a(d responseFactory) {
        // super.a runs first and the response is then passed on. bj.a(proxy).b() is read only
        // after that call and stored back through bj.a before bj.f runs.
        super.a(responseFactory);
        bj.a(proxy).a(responseFactory);
        bj.a(proxy, bj.a(proxy).b());
        bj.f(proxy);
    }

    @Override
    public void a(JSONObject resp, String ret_code, String ret_msg) {
        // Four known codes map to the fixed local codes 1001, 1009, 1010 and 1008. equals is
        // called on the constant, so a null ret_code falls through to the h.a test. Because the
        // known codes are checked first, they win even when ret_msg would make h.a hold. Anything
        // else passes the server response through unchanged.
        if (m.CODE_PAY_SIGN_INVALID.m.equals(ret_code)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'1001','ret_msg':'商户请求签名错误'}"));
        } else if (m.NETWORK_CONN_TIMEOUT.m.equals(ret_code)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'1009','ret_msg':'网络连接超时，请检查网络设置'}"));
        } else if (m.TRADER_APP_ID_ILLEGAL.m.equals(ret_code)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'1010','ret_msg':'该app[app_id]未在连连支付报备'}"));
        } else if (m.SIGN_CARD_UNSUPPORT.m.equals(ret_code)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
        } else if (h.a(ret_code) || h.a(ret_msg)) {
            bj.a(proxy).a(new PayResult("{'ret_code':'9999','ret_msg':'交易异常，请联系客服'}"));
        } else {
            bj.a(proxy).a(new PayResult(resp.toString()));
        }
    }
}
