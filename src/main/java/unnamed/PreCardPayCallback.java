/*
 * Pay-request callback that writes each outcome back to a PaySmsDialogPreCard. a() clears the
 * auth-code field and disables confirm. a(PayResult) hands the result to f.a, and the
 * three-argument a opens BaseActivity's PayFailure screen. Code 700315 goes to gotoModifyPhoneNum.
 * b() starts countdown 3 and replaces the SMS dialog, and b(JSONObject) opens an extra-info dialog
 * whose completion repeats that step.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yintong.secure.activity.BaseActivity;
import com.yintong.secure.model.BankCard;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.widget.SendSmsTimeCount;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

/**
 * 支付callback.
 */
public class PreCardPayCallback extends com.yintong.secure.e.g {

	final PaySmsDialogPreCard card;

	public PreCardPayCallback(PaySmsDialogPreCard paramPaySmsDialogPreCard,
			Context paramContext, com.yintong.secure.model.e paramPayInfo, BankCard paramBankCard,
			String paramPayToken) {
		super(paramContext, paramPayInfo, paramBankCard, paramPayToken);
		card = paramPaySmsDialogPreCard;
	}

	public void a() {
		card.mAuthCodeEdit.setText("");
		card.mConfirmBtn.setEnabled(false);
	}

	public void a(PayResult paramPayResult) {
		f.a(paramPayResult);
	}

	public void a(PayResult paramPayResult, String paramString1,
			String paramString2) {
		// The code and message go in as plain extras, and the whole PayResult goes in a bundle
		// merged by putExtras. putParcelable requires PayResult to be Parcelable.
		Intent intent = new Intent(this.g, BaseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("PAY_RESULT_FAILURE", paramPayResult);
		intent.putExtra("PAY_RESULT_RETCODE", paramString1);
		intent.putExtra("PAY_RESULT_RETMSG", paramPayResult.c());
		intent.putExtra("activity_proxy", "PayFailure");
		intent.putExtras(bundle);
		this.g.startActivity(intent);
	}

	public void a(String paramString) {

	}

	public void a(JSONObject paramJSONObject, String paramString1,
			String paramString2) {
		// Unlike PreCardCallback, this path does not finish the countdown before changing the
		// phone number.
		if ("700315".equals(paramString1)) {
			card.gotoModifyPhoneNum(paramString2);
		} else {
			super.a(paramJSONObject, paramString1, paramString2);
		}
	}

	public void b() {
		// Countdown 3 is started before the old dialog closes. The new dialog keeps the current
		// mIsAutoGetAuthCode setting and gets an empty fifth argument.
		SendSmsTimeCount.getTimeCount(3).start();
		// An earlier SMS dialog that is still showing is dismissed first, so two are never
		// stacked.
		if ((this.card.mPaySmsDialog != null)
				&& (this.card.mPaySmsDialog.isShowing())) {
			this.card.mPaySmsDialog.dismiss();
		}
		// The new dialog is stored on this card's mPaySmsDialog, so the next b() or completion
		// finds it and closes it.
		this.card.mPaySmsDialog = new PaySmsDialogPreCard(g, this.f,
				card.mBankCard, f.b().t, "", card.mIsAutoGetAuthCode);
		this.card.mPaySmsDialog.show();
	}

	public void b(JSONObject paramJSONObject) {
		// The card dialog is dismissed before the extra-info dialog is shown, so only the
		// extra-info dialog is visible.
		card.dismiss();
		card.mCompletePayInfoDialog = new CompletePayInfoDialog(this.g, this.f,
				card.mBankCard, f.b().t, "",
				paramJSONObject.optString("add_pay_para"));
		card.mCompletePayInfoDialog.show();
		card.mCompletePayInfoDialog
				.setCompleteListner(new PreCardPayCompleteListener(this));
	}
}
