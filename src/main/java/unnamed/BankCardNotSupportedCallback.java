/*
 * Handles callbacks from com.yintong.secure.e.i for a bj proxy and turns some of them into
 * PayResult objects handed to f.a. A not-supported-card code passes the server response through
 * unchanged. Other failures may also add a fixed 1008 result before deferring to the superclass.
 * The list callback leaves for the PayMain screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.yintong.secure.activity.BaseActivity;
import com.yintong.secure.activityproxy.bj;
import com.yintong.secure.d.h;
import com.yintong.secure.e.m;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.e;

import java.util.List;

import org.json.JSONObject;

public class BankCardNotSupportedCallback extends com.yintong.secure.e.i {

    final bj proxy;

    public BankCardNotSupportedCallback(bj proxy, Context context, e requestFactory, String title) {
        super(context, requestFactory, title);
        this.proxy = proxy;
    }

    @Override
    public void a() {
        f.a(new PayResult(
                "{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
    }

    @Override
    public void a(List bankList, String bankId) {
        // Both arguments are ignored, so the intent depends only on the PayMain tag.
        Intent intent = new Intent(proxy.a,
                BaseActivity.class);
        intent.putExtra("activity_proxy",
                "PayMain");
        proxy.a.startActivity(intent);
        proxy.a.finish();
    }

    @Override
    public void a(JSONObject resp, String ret_code, String ret_msg) {
        // A code that passes the h.a test and matches NOT_SUPPORT_BANKCARD sends the raw response
        // and skips super.a, so the superclass never sees it.
        if (!h.a(ret_code)
                && m.NOT_SUPPORT_BANKCARD
                .m.equals(ret_code)) {
            f.a(new PayResult(resp.toString()));
        } else {
            // When D is "2", the fixed 1008 result is delivered and super.a still runs afterwards,
            // so both handle the same failure.
            if (bj.d(proxy).D.equals("2")) {
                f.a(new PayResult(
                        "{'ret_code':'1008','ret_msg':'银行卡号无效'}"));
            }
            super.a(resp, ret_code, ret_msg);
        }
    }

}
