/*
 * Turns a response payload into a PayResult with a fixed set of keys and hands it to e.a, but only
 * when signSource is non-empty. Failures go straight to the superclass, the no-argument callback
 * does nothing, and c stores the payload's binary_help through bq.a.
 */
package unnamed;

import android.content.Context;

import com.yintong.secure.activityproxy.bq;
import com.yintong.secure.e.u;
import com.yintong.secure.model.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultSignCallback extends u {

    final bq proxy;

    final String signSource;

    public ResultSignCallback(bq proxy, Context context, com.yintong.secure.model.e requestFactory, String activityTag,
            String signSource) {
        super(context, requestFactory, activityTag);
        this.proxy = proxy;
        this.signSource = signSource;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(JSONObject respPayload) {
        // signSource must be non-null; when it is empty, no PayResult is produced at all.
        if (signSource.length() > 0) {
            JSONObject jobj = new JSONObject();
            try {
                // Missing keys become empty strings, and partner_sign_type and partner_sign are
                // renamed to sign_type and sign. A payload without ret_code therefore still yields
                // "ret_code":"".
                jobj.put("ret_code",
                        respPayload.optString("ret_code", ""));
                jobj.put("ret_msg",
                        respPayload.optString("ret_msg", ""));
                jobj.put("sign_type",
                        respPayload.optString("partner_sign_type", ""));
                jobj.put("sign",
                        respPayload.optString("partner_sign", ""));
                jobj.put("oid_partner",
                        respPayload.optString("oid_partner", ""));
                jobj.put("user_id",
                        respPayload.optString("user_id", ""));
                jobj.put("result_sign",
                        respPayload.optString("result_sign", ""));

                // repayment_no is the only optional key; when the payload lacks it, it is left out
                // rather than set to an empty string.
                if (respPayload.has("repayment_no")) {
                    jobj.put("repayment_no", respPayload.optString("repayment_no", ""));
                }

                jobj.put("no_agree",
                        respPayload.optString("no_agree", ""));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // If a put throws, the keys added so far are still sent, because this line sits after
            // the try block.
            e.a(new PayResult(jobj.toString()));
        }
    }

    @Override
    public void a(JSONObject resp, String ret_code, String ret_msg) {
        super.a(resp, ret_code, ret_msg);
    }

    @Override
    public void c(JSONObject respPayload) {
        // A missing binary_help is stored as an empty string.
        bq.a(proxy, respPayload.optString(
                "binary_help", ""));
    }
}
