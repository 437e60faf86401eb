/*
 * Submits the complete-pay-info form on click. completeRequest runs only when the dialog's
 * fillCompleteKey returns true; a false return sends nothing.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;

public class CompletePayInfoSubmitClickListener implements
		View.OnClickListener {

	final CompletePayInfoDialog dialog;

	public CompletePayInfoSubmitClickListener(
			CompletePayInfoDialog paramCompletePayInfoDialog) {
		dialog = paramCompletePayInfoDialog;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		if (dialog.fillCompleteKey()) {
			dialog.completeRequest();
		}
	}
}
