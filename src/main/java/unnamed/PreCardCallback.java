/*
 * Request callback tied to a PaySmsDialogPreCard. Result code 700315 stops the SMS countdown and
 * calls gotoModifyPhoneNum with the third argument; any other code goes to the superclass handler.
 * b(JSONObject) opens a CompletePayInfoDialog from the response's add_pay_para with an empty
 * password, and records its outcome through PreCardAddInfoCompleteListener.
 */
package unnamed;

import android.content.Context;

import com.yintong.secure.model.BankCard;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

import org.json.JSONObject;

public class PreCardCallback extends com.yintong.secure.e.g {

	final PaySmsDialogPreCard card;

	public PreCardCallback(PaySmsDialogPreCard paramPaySmsDialogPreCard,
			Context paramContext, com.yintong.secure.model.e paramPayInfo, BankCard paramBankCard,
			int paramInt) {
		super(paramContext, paramPayInfo, paramBankCard, paramInt);
		card = paramPaySmsDialogPreCard;
	}

	/**
	 * These handlers are empty, so those outcomes leave the card dialog untouched.
	 */
	public void a() {
	}

	public void a(PayResult paramPayResult) {
	}

	public void a(PayResult paramPayResult, String paramString1,
			String paramString2) {
	}

	public void a(String paramString) {
	}

	public void a(JSONObject paramJSONObject, String paramString1,
			String paramString2) {
		if ("700315".equals(paramString1)) {
			// finish is called only while the countdown is still running, so a timer that has
			// already stopped is not finished twice.
			if (!card.mTimeCount.isFinish()) {
				card.mTimeCount.finish();
			}
			card.gotoModifyPhoneNum(paramString2);
		} else {
			super.a(paramJSONObject, paramString1, paramString2);
		}
	}

	public void b() {
	}

	public void b(JSONObject paramJSONObject) {
		// The password type comes from f.b().t and the password argument is an empty string,
		// unlike the PaySmsDialog path, which passes the dialog's own values.
		card.mCompletePayInfoDialog = new CompletePayInfoDialog(this.g, this.f,
				card.mBankCard, f.b().t, "",
				paramJSONObject.optString("add_pay_para"));
		card.mCompletePayInfoDialog.show();
		card.mCompletePayInfoDialog
				.setCompleteListner(new PreCardAddInfoCompleteListener(this));
	}
}
