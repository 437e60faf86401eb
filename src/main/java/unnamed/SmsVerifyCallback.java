/*
 * Handles SMS verification outcomes for a bj proxy. Results go to f.a, and failures open the
 * PayFailure screen through proxy.a. b() restarts countdown 3 and replaces any showing SMS dialog
 * with a fresh one. b(JSONObject) opens a CompletePayInfoDialog whose CompleteListener, reading
 * this object's fields, later replaces the SMS dialog in the same way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yintong.secure.activity.BaseActivity;
import com.yintong.secure.activityproxy.bj;
import com.yintong.secure.e.g;
import com.yintong.secure.model.BankCard;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.model.e;
import com.yintong.secure.widget.SendSmsTimeCount;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

public class SmsVerifyCallback extends g {

    final bj proxy;
    final BankCard bankCard;

    public SmsVerifyCallback(bj proxy, Context context, e requestFactory, BankCard bankCard, String retCode,
                      boolean isMobileCheckPAY, BankCard bankCardContext) {
        // The superclass gets bankCard, while this.bankCard, used by both dialogs built here, is
        // bankCardContext; the two may differ.
        super(context, requestFactory, bankCard, retCode, isMobileCheckPAY);
        this.proxy = proxy;
        this.bankCard = bankCardContext;
    }


    @Override
    public void a() {

    }

    @Override
    public void a(PayResult payResult) {
        f.a(payResult);
    }

    @Override
    public void a(PayResult payResult, String retCode, String exception) {
        // The exception argument is unused. The result travels as a parcelable in a bundle, and
        // its retCode and c() message travel as separate extras.
        Intent intent = new Intent(proxy.a,
                BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
        intent.putExtra("PAY_RESULT_RETCODE", retCode);
        intent.putExtra("PAY_RESULT_RETMSG", payResult.c());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        proxy.a(intent);
    }

    @Override
    public void a(String queryCode) {

    }

    @Override
    public void b() {
        SendSmsTimeCount.getTimeCount(3).start();
        // The null and isShowing checks let this run on the first call, when no dialog exists yet;
        // the old dialog is dismissed before bj.a replaces the reference.
        if (bj.g(proxy) != null && bj.g(proxy)
                .isShowing()) {
            bj.g(proxy).dismiss();
        }
        bj.a(proxy, new PaySmsDialogPreCard(proxy.a, f,
                bankCard, f.b().t,
                "", proxy.b));
        bj.g(proxy).show();
    }

    @Override
    public void b(JSONObject resp) {
        // add_pay_para defaults to an empty string when absent. The listener is a CompleteListener
        // over this callback, so its onComplete reads this object's proxy, f and bankCard.
        bj.a(proxy, new CompletePayInfoDialog(
                g, f, bankCard, f.b().t, "",
                resp.optString("add_pay_para")));
        bj.h(proxy)
                .show();
        bj.h(proxy).setExitSDK(true);
        bj.h(proxy).setCompleteListner(new CompleteListener(this));
    }
}
