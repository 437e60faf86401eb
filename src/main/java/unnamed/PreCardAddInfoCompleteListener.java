/*
 * Writes the outcome of the extra-info dialog to flag_addinfo on the owning PreCardCallback's
 * card: "0" after a cancel, "1" after completion.
 */
package unnamed;

import com.yintong.secure.widget.dialog.CompletePayInfoDialog;

class PreCardAddInfoCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {

	final PreCardCallback owner;

	PreCardAddInfoCompleteListener(PreCardCallback preCardCallback) {
		owner = preCardCallback;
	}

	public void onCancel() {
		owner.card.flag_addinfo = "0";
	}

	public void onComplete() {
		owner.card.flag_addinfo = "1";
	}
}
