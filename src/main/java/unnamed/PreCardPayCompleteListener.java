/*
 * Handles the extra-info dialog opened by PreCardPayCallback.b(JSONObject). A cancel sets
 * flag_addinfo to "0". Completion does the same work as PreCardPayCallback.b(): it starts
 * countdown 3 and replaces any showing SMS dialog with a new PaySmsDialogPreCard.
 */
package unnamed;

import com.yintong.secure.widget.SendSmsTimeCount;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

class PreCardPayCompleteListener implements
		CompletePayInfoDialog.CompleteSuccessListener {

	final PreCardPayCallback owner;

	PreCardPayCompleteListener(PreCardPayCallback preCardPayCallback) {
		owner = preCardPayCallback;
	}

	public void onCancel() {
		owner.card.flag_addinfo = "0";
	}

	public void onComplete() {
		SendSmsTimeCount.getTimeCount(3).start();
		if ((owner.card.mPaySmsDialog != null)
				&& (owner.card.mPaySmsDialog.isShowing())) {
			owner.card.mPaySmsDialog.dismiss();
		}
		owner.card.mPaySmsDialog = new PaySmsDialogPreCard(owner.g, owner.f,
				owner.card.mBankCard, owner.f.b().t, "",
				owner.card.mIsAutoGetAuthCode);
		owner.card.mPaySmsDialog.show();
		// The flag is set only after the new dialog is shown, and it is set on the original card,
		// not on the new dialog.
		owner.card.flag_addinfo = "1";
	}
}
