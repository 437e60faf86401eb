/*
 * When PaySmsDialogPreCard is cancelled, for example by the back key on a cancelable dialog,
 * passes a PayResult with ret_code 1006 to the pay info's a method.
 */
package unnamed;

import android.content.DialogInterface;

import com.yintong.secure.model.PayResult;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardCancelListener implements DialogInterface.OnCancelListener {

	final PaySmsDialogPreCard card;

	public PreCardCancelListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	public void onCancel(DialogInterface paramDialogInterface) {
		card.mPayInfo.a(new PayResult(
				"{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
	}
}
