/*
 * Handles the cancel button on PaySmsDialogPreCard: it dismisses the dialog, then passes a
 * PayResult with ret_code 1006 to the pay info's a method.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.model.PayResult;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardCancelClickListener implements View.OnClickListener {

	final PaySmsDialogPreCard card;

	public PreCardCancelClickListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		// dismiss is used rather than cancel, so this click does not trigger the dialog's cancel
		// listener, and the result below is the only one sent from here.
		card.dismiss();
		card.mPayInfo.a(new PayResult(
				"{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
	}
}
