// Stand-in for the yintong pay SDK: the bank list dialog and the list it shows.
package com.yintong.secure.widget.dialog;

import android.content.Context;

import com.yintong.secure.model.BankItem;

import java.util.ArrayList;
import java.util.List;

public class BankSelectDialog extends BaseDialog {

	public interface SelectListener {
		void onSelect(BankItem item);
	}

	public static class BankItemAdapter {
		private List items = new ArrayList();

		public BankItem a(int position) {
			return (BankItem) items.get(position);
		}

		public void a(List items) {
			this.items = items;
		}
	}

	public static BankItemAdapter mBankItemSelectAdapter = new BankItemAdapter();

	public BankSelectDialog(Context context) {
		super(context);
	}
}
