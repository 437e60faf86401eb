/*
 * Handles a tap in the bank list. It gets the BankItem that BankSelectDialog's static
 * mBankItemSelectAdapter returns from a for the tapped position, passes it to the caller's select
 * listener, and then closes the dialog it was given.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.model.BankItem;
import com.yintong.secure.widget.dialog.BankSelectDialog;
import com.yintong.secure.widget.dialog.BaseDialog;

public final class BankSelectItemClickListener implements AdapterView.OnItemClickListener {

	final BankSelectDialog.SelectListener listener;
	final BaseDialog dialog;

	public BankSelectItemClickListener(BankSelectDialog.SelectListener paramSelectListener,
			BaseDialog paramBaseDialog) {
		listener = paramSelectListener;
		dialog = paramBaseDialog;
	}

	@Instrumented
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		VdsAgent.onItemClick(this, paramAdapterView, paramView, paramInt, paramLong);
		BankItem item = BankSelectDialog.mBankItemSelectAdapter.a(paramInt);
		listener.onSelect(item);
		// The dialog is dismissed only after onSelect returns, so the listener runs while the
		// dialog is still showing.
		dialog.dismiss();
	}
}
