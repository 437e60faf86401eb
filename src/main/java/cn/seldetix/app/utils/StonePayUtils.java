package cn.seldetix.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seldetix.app.bean.BankResultBean;
import cn.seldetix.app.bean.InvestResultBean;

import com.yintong.pay.utils.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡支付结果处理
 */
public class StonePayUtils {

    /**
     * The buying page: told when an order is paid, or when the payment is still being processed.
     */
    public interface PayResultListener {

        void onPaySuccess(JSONObject obj);

        void onPayRetry(JSONObject obj);
    }

    /**
     * Handed to PayUtils.pay. ret_code 0000 is a completed payment, unless result_pay says it is
     * still PROCESSING; that and ret_code 2008 are pending. Any other answer (cancelled, failed) only
     * shows its ret_msg.
     */
    public static class PayCallBack implements PayCallback {

        private final Context context;
        private final PayResultListener listener;
        /**
         * The order and the card of the payment this callback answers for.
         */
        private InvestResultBean investResultBean;
        private BankResultBean.BankBean bankBean;

        public PayCallBack(Context context, InvestResultBean investResultBean, BankResultBean.BankBean bankBean, PayResultListener listener) {
            this.context = context;
            this.investResultBean = investResultBean;
            this.bankBean = bankBean;
            this.listener = listener;
        }

        public void setInvestResultBean(InvestResultBean investResultBean) {
            this.investResultBean = investResultBean;
        }

        public void setBankBean(BankResultBean.BankBean bankBean) {
            this.bankBean = bankBean;
        }

        public void onPaySuccess(JSONObject obj) {
            listener.onPaySuccess(obj);
        }

        @Override
        public void onPayResult(String resultJson) {
            JSONObject obj;
            try {
                obj = new JSONObject(resultJson);
            } catch (JSONException e) {
                return;
            }
            String retCode = obj.optString("ret_code");
            if ("0000".equals(retCode) && !"PROCESSING".equals(obj.optString("result_pay"))) {
                onPaySuccess(obj);
            } else if ("0000".equals(retCode) || "2008".equals(retCode)) {
                listener.onPayRetry(obj);
            } else if (!TextUtils.isEmpty(obj.optString("ret_msg"))) {
                Toast.makeText(context, obj.optString("ret_msg"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
