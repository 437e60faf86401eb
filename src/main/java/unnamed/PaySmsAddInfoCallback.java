/*
 * Request callback tied to a PaySmsDialog. Its only handler with a body is b(JSONObject). That
 * handler builds a CompletePayInfoDialog from the response's add_pay_para value together with the
 * SMS dialog's card, password type and password. It then shows that dialog and attaches a
 * PaySmsAddInfoCompleteListener, which writes the outcome back to this callback's dialog.
 */
package unnamed;

import android.content.Context;

import com.yintong.secure.model.BankCard;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;
import com.yintong.secure.widget.dialog.PaySmsDialog;

import org.json.JSONObject;

public class PaySmsAddInfoCallback extends com.yintong.secure.e.g {

	final PaySmsDialog dialog;

	public PaySmsAddInfoCallback(PaySmsDialog paramPaySmsDialog,
			Context paramContext, com.yintong.secure.model.e paramPayInfo, BankCard paramBankCard,
			int paramInt) {
		super(paramContext, paramPayInfo, paramBankCard, paramInt);
		dialog = paramPaySmsDialog;
	}

	/**
	 * These handlers are empty, so those outcomes change nothing on the SMS dialog.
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

	public void b() {
	}

	public void b(JSONObject paramJSONObject) {
		// The new dialog is stored on the SMS dialog, replacing any earlier reference held there.
		dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(this.g,
				this.f, dialog.mBankCard, dialog.mTypePasswd,
				dialog.mPayPassword, paramJSONObject.optString("add_pay_para"));
		dialog.mCompletePayInfoDialog.show();
		// The listener gets this callback rather than the dialog, and reaches the SMS dialog
		// through its dialog field.
		dialog.mCompletePayInfoDialog
				.setCompleteListner(new PaySmsAddInfoCompleteListener(this));
	}
}
