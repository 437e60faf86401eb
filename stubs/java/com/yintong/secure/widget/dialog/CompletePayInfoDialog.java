// Stand-in for the yintong pay SDK: the dialog asking for missing pay details. It has no fields to
// fill, so it never completes.
package com.yintong.secure.widget.dialog;

import android.content.Context;

import com.yintong.secure.model.BankCard;
import com.yintong.secure.model.e;

public class CompletePayInfoDialog extends BaseDialog {

	public interface CompleteSuccessListener {
		void onCancel();

		void onComplete();
	}

	public final Context mContext;
	public final e mPayInfo;
	public boolean exit_sdk;
	public CompleteSuccessListener mCompleteSuccessListener;

	public CompletePayInfoDialog(Context context, e payInfo, BankCard bankCard, String typePasswd,
								 String payPassword, String addPayPara) {
		super(context);
		this.mContext = context;
		this.mPayInfo = payInfo;
	}

	public boolean fillCompleteKey() {
		return false;
	}

	public void completeRequest() {
	}

	public void setExitSDK(boolean exit) {
		this.exit_sdk = exit;
	}

	public void setCompleteListner(CompleteSuccessListener listener) {
		this.mCompleteSuccessListener = listener;
	}
}
