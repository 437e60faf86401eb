// Stand-in for the yintong pay SDK: the bound-card dialog. The row after the last card is "another
// card" (no card).
package com.yintong.secure.widget.dialog;

import android.content.Context;

import com.yintong.secure.model.BankCard;

import java.util.ArrayList;
import java.util.List;

public class BankcardSelectDialog extends BaseDialog {

	public interface SelectListener {
		void onSelect(BankCard card);

		void onSelectOther();
	}

	public static class BankcardAdapter {
		private final List<BankCard> cards = new ArrayList<>();

		public BankCard a(int position) {
			return position < cards.size() ? cards.get(position) : null;
		}
	}

	public BankcardAdapter mBankcardSelectAdapter = new BankcardAdapter();
	public SelectListener mSelectListener;

	public BankcardSelectDialog(Context context) {
		super(context);
	}
}
