// Stand-in for the yintong pay SDK: the repayment detail dialog.
package com.yintong.secure.widget.dialog;

import android.content.Context;

public class RepaymentDetailDialog extends BaseDialog {

	public RepaymentDetailDialog(Context context) {
		super(context);
	}
}
