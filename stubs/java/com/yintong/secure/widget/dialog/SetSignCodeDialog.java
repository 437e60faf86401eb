// Stand-in for the yintong pay SDK: the dialog that signs a card agreement.
package com.yintong.secure.widget.dialog;

import android.app.Activity;

import com.yintong.secure.model.e;

public class SetSignCodeDialog extends BaseDialog {

	public final Activity mContext;
	public final e mPayInfo;

	public SetSignCodeDialog(Activity context, e payInfo) {
		super(context);
		this.mContext = context;
		this.mPayInfo = payInfo;
	}
}
