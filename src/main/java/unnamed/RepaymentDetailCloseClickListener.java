/*
 * On click, closes the given RepaymentDetailDialog with dismiss. Unlike cancel, dismiss does not
 * trigger the dialog's cancel listener.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.widget.dialog.RepaymentDetailDialog;

public class RepaymentDetailCloseClickListener implements View.OnClickListener {

	final RepaymentDetailDialog dialog;

	public RepaymentDetailCloseClickListener(
			RepaymentDetailDialog paramRepaymentDetailDialog) {
		dialog = paramRepaymentDetailDialog;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		dialog.dismiss();
	}
}
