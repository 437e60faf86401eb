/*
 * On click, closes the given bank card dialog with cancel rather than dismiss, so any cancel
 * listener registered on that dialog runs as well.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.widget.dialog.BankcardSelectDialog;

public class BankcardSelectCancelClickListener implements View.OnClickListener {

	final BankcardSelectDialog dialog;

	public BankcardSelectCancelClickListener(
			BankcardSelectDialog paramBankcardSelectDialog) {
		dialog = paramBankcardSelectDialog;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		dialog.cancel();
	}
}
