/*
 * Reacts to the CompletePayInfoDialog built in SmsVerifyCallback.b(JSONObject), reading that
 * callback's proxy, f and bankCard fields.
 */
package unnamed;

import com.yintong.secure.activityproxy.bj;
import com.yintong.secure.widget.SendSmsTimeCount;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

class CompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {

	final SmsVerifyCallback callback;

	CompleteListener(SmsVerifyCallback verifyCallback) {
		this.callback = verifyCallback;
	}

	@Override
	public void onCancel() {
		// Cancelling stores "0" through bj.a, the value that onComplete replaces with "1".
		bj.a(callback.proxy, "0");
	}

	@Override
	public void onComplete() {
		// Completing restarts countdown 3 and replaces the proxy's SMS dialog with a new one
		// marked "1" before showing it; the stored value becomes "1" only after show.
		SendSmsTimeCount.getTimeCount(3).start();
		bj.a(callback.proxy, new PaySmsDialogPreCard(callback.proxy.a,
				callback.f, callback.bankCard,
				callback.f.b().t, "",
				callback.proxy.b));
		bj.g(callback.proxy).setCompleteStatus("1");
		bj.g(callback.proxy).show();
		bj.a(callback.proxy, "1");
	}
}
