/*
 * On click, builds an intent from the complete-pay-info dialog's context that opens BaseActivity
 * with activity_proxy set to PayIntro, and starts it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.activity.BaseActivity;
import com.yintong.secure.widget.dialog.CompletePayInfoDialog;

public class CompletePayInfoIntroClickListener implements View.OnClickListener {

	final CompletePayInfoDialog dialog;

	public CompletePayInfoIntroClickListener(
			CompletePayInfoDialog paramCompletePayInfoDialog) {
		dialog = paramCompletePayInfoDialog;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		Intent intent = new Intent(dialog.mContext, BaseActivity.class);
		intent.putExtra("activity_proxy", "PayIntro");
		// A plain startActivity is used, so no result comes back to the dialog and the dialog
		// stays as it is.
		dialog.mContext.startActivity(intent);
	}
}
