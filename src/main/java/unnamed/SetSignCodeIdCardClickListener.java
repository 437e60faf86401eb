/*
 * On click, opens BaseActivity with activity_proxy set to PayAuthIdCard, for a result with request
 * code 1, started from the dialog's mContext.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.activity.BaseActivity;
import com.yintong.secure.widget.dialog.SetSignCodeDialog;

public class SetSignCodeIdCardClickListener implements View.OnClickListener {

	final SetSignCodeDialog dialog;

	public SetSignCodeIdCardClickListener(SetSignCodeDialog paramSetSignCodeDialog) {
		dialog = paramSetSignCodeDialog;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		Intent intent = new Intent(dialog.mContext, BaseActivity.class);
		intent.putExtra("activity_proxy", "PayAuthIdCard");
		// mContext is used here without a cast, so its declared type must already provide
		// startActivityForResult. The PreCard listeners, by contrast, cast to BaseActivity.
		dialog.mContext.startActivityForResult(intent, 1);
	}
}
