// Stand-in for the yintong pay SDK: the month and year picker.
package com.yintong.secure.widget.dialog;

import android.content.Context;

public class DateSelectDialog extends BaseDialog {

	public interface SelectListener {
		void onSelect(int year, int month);
	}

	public DateSelectDialog(Context context) {
		super(context);
	}
}
