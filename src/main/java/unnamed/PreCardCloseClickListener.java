/*
 * On click, passes the card dialog's mBaseDialog to h.d and then its mMessage to h.b, in that
 * order. The click does nothing else to the card dialog.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardCloseClickListener implements View.OnClickListener {

	final PaySmsDialogPreCard card;

	public PreCardCloseClickListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		com.yintong.secure.d.h.d(card.mBaseDialog);
		com.yintong.secure.d.h.b(card.mMessage);
	}
}
