/*
 * When the radio choice changes, passes one of two lists to the a method of BankSelectDialog's
 * static adapter. One fixed radio id picks the first list and a second id picks the second.
 */
package unnamed;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.widget.dialog.BankSelectDialog;

import java.util.List;

public final class BankSelectRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final List firstList;
	final List secondList;
	
	public BankSelectRadioListener(List paramList1, List paramList2) {
		firstList = paramList1;
		secondList = paramList2;
	}

	@Instrumented
	public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
		VdsAgent.onCheckedChanged(this, paramRadioGroup, paramInt);
		// Any other checked id leaves the adapter untouched. This includes the -1 that RadioGroup
		// reports when its check is cleared.
		if (paramInt == com.yintong.secure.c.ae.i.av) {
			BankSelectDialog.mBankItemSelectAdapter.a(firstList);
		} else if (paramInt == com.yintong.secure.c.ae.i.aw) {
			BankSelectDialog.mBankItemSelectAdapter.a(secondList);
		}
	}
}
