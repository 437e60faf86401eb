/*
 * Reports the bank card tapped in BankcardSelectDialog's list to the dialog's select listener,
 * then dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.model.BankCard;
import com.yintong.secure.widget.dialog.BankcardSelectDialog;

public class BankcardSelectItemClickListener implements AdapterView.OnItemClickListener {

	final BankcardSelectDialog dialog;

	public BankcardSelectItemClickListener(
			BankcardSelectDialog paramBankcardSelectDialog) {
		dialog = paramBankcardSelectDialog;
	}

	@Instrumented
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		VdsAgent.onItemClick(this, paramAdapterView, paramView, paramInt, paramLong);
		// If the adapter's a returns null for this position, the tap goes to onSelectOther instead
		// of onSelect.
		BankCard bankCard = dialog.mBankcardSelectAdapter.a(paramInt);
		// With no select listener set, the tap only dismisses the dialog.
		if (dialog.mSelectListener != null) {
			if (bankCard != null) {
				dialog.mSelectListener.onSelect(bankCard);
			} else {
				dialog.mSelectListener.onSelectOther();
			}
		}
		// Any exception thrown by dismiss is caught and dropped, so a click never ends in an
		// error.
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}
}
