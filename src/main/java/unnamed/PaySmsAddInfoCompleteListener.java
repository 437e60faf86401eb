/*
 * Records how the extra-info dialog ended on the owning PaySmsDialog: flag_addinfo becomes "0"
 * after a cancel and "1" after completion.
 */
package unnamed;

import com.yintong.secure.widget.dialog.CompletePayInfoDialog;

class PaySmsAddInfoCompleteListener implements
		CompletePayInfoDialog.CompleteSuccessListener {

	final PaySmsAddInfoCallback owner;

	PaySmsAddInfoCompleteListener(PaySmsAddInfoCallback paramPaySmsAddInfoCallback) {
		owner = paramPaySmsAddInfoCallback;
	}

	public void onCancel() {
		owner.dialog.flag_addinfo = "0";
	}

	public void onComplete() {
		// On completion, an existing countdown is finished and started again, so the SMS timer
		// restarts.
		if (owner.dialog.mTimeCount != null) {
			owner.dialog.mTimeCount.finish();
			owner.dialog.mTimeCount.start();
		}
		owner.dialog.flag_addinfo = "1";
	}
}
