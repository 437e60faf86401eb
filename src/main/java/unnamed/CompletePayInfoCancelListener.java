/*
 * Runs when the complete-pay-info dialog is cancelled. If exit_sdk is set, it first passes a
 * PayResult with ret_code 1006 to the pay info's a method; either way, it then calls the success
 * listener's onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.yintong.secure.model.PayResult;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;

public class CompletePayInfoCancelListener implements
		DialogInterface.OnCancelListener {

	final CompletePayInfoDialog dialog;

	public CompletePayInfoCancelListener(
			CompletePayInfoDialog paramCompletePayInfoDialog) {
		dialog = paramCompletePayInfoDialog;
	}

	public void onCancel(DialogInterface paramDialogInterface) {
		if (dialog.exit_sdk) {
			dialog.mPayInfo
					.a(new PayResult(
							"{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
		}
		// mCompleteSuccessListener is used here without a null check, so it must be set before the
		// dialog can be cancelled.
		dialog.mCompleteSuccessListener.onCancel();
	}
}
