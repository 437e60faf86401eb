/*
 * When SetSignCodeDialog is cancelled, passes a PayResult with ret_code 1006 to the dialog's pay
 * info through its a method. A plain dismiss never reaches this listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.yintong.secure.model.PayResult;
import com.yintong.secure.widget.dialog.SetSignCodeDialog;

public class SetSignCodeCancelListener implements DialogInterface.OnCancelListener {

	final SetSignCodeDialog dialog;

	public SetSignCodeCancelListener(SetSignCodeDialog paramSetSignCodeDialog) {
		dialog = paramSetSignCodeDialog;
	}

	public void onCancel(DialogInterface paramDialogInterface) {
		dialog.mPayInfo.a(new PayResult(
				"{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
	}
}
