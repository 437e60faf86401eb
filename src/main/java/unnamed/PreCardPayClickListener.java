/*
 * Starts payment on PaySmsDialogPreCard by calling doPay on click. This is the same call
 * PreCardAuthCodeCompleteListener makes when mIsAutoGetAuthCode is false.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardPayClickListener implements View.OnClickListener {

	final PaySmsDialogPreCard card;

	public PreCardPayClickListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		card.doPay();
	}
}
