/*
 * Reacts to a finished auth-code entry on PaySmsDialogPreCard. When mIsAutoGetAuthCode is false it
 * pays at once through doPay; when it is true it only enables the confirm button.
 */
package unnamed;

import com.yintong.secure.widget.AuthCodeEditView;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardAuthCodeCompleteListener implements
		AuthCodeEditView.AuthCodeCompleteListener {

	final PaySmsDialogPreCard card;

	public PreCardAuthCodeCompleteListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	public void OnAction() {
		if (!card.mIsAutoGetAuthCode) {
			card.doPay();
		} else {
			card.mConfirmBtn.setEnabled(true);
		}
	}
}
