/*
 * On click, calls PaySmsDialogPreCard.sendSms without checking the countdown.
 * PreCardTimeTickListener disables the active button while the countdown runs.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardSendSmsClickListener implements View.OnClickListener {

	final PaySmsDialogPreCard card;

	public PreCardSendSmsClickListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		card.sendSms();
	}
}
