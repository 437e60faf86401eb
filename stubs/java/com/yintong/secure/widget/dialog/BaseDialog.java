// Stand-in for the yintong pay SDK: the base of its dialogs.
package com.yintong.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}
}
