package cn.seldetix.app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.seldetix.app.bean.InvestResultBean;

import com.yintong.pay.utils.PayUtils;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.e;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StonePayUtilsTest {

    private final List<String> calls = new ArrayList<>();

    private final StonePayUtils.PayResultListener listener = new StonePayUtils.PayResultListener() {
        @Override
        public void onPaySuccess(JSONObject obj) {
            calls.add("success " + obj.optString("oid_paybill"));
        }

        @Override
        public void onPayRetry(JSONObject obj) {
            calls.add("retry " + obj.optString("ret_code"));
        }
    };

    @Test
    public void routesTheSdkAnswerToTheBuyingPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InvestResultBean order = new InvestResultBean();
        order.rechargeNo = "BCIN1";
        StonePayUtils.PayCallBack callBack = new StonePayUtils.PayCallBack(activity, order, null, listener);

        // The stand-in SDK leaves the order unpaid (1006): neither hook runs, its message is shown.
        PayUtils.pay(activity, "title", order.rechargeNo, "10", "1", "110101199001011234", "name", "1000",
                "6222020000000000000", "", "13800000000", 0L, callBack, "notify", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls.size());
        assertEquals("\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c", ShadowToast.getTextOfLatestToast());

        // Answers delivered the SDK's way: paid, then still being processed.
        new e(callBack).a(new PayResult("{'ret_code':'0000','result_pay':'SUCCESS','oid_paybill':'P1'}"));
        new e(callBack).a(new PayResult("{'ret_code':'2008','ret_msg':'processing'}"));
        new e(callBack).a(new PayResult("{'ret_code':'0000','result_pay':'PROCESSING'}"));
        assertEquals("[success P1, retry 2008, retry 0000]", calls.toString());
    }
}
