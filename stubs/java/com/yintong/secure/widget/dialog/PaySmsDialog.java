// Stand-in for the yintong pay SDK: the SMS code dialog of a payment with a password.
package com.yintong.secure.widget.dialog;

import android.content.Context;
import android.widget.Button;

import com.yintong.secure.model.BankCard;
import com.yintong.secure.widget.SendSmsTimeCount;

public class PaySmsDialog extends BaseDialog {

	public BankCard mBankCard;
	public String mTypePasswd;
	public String mPayPassword;
	public String flag_addinfo;
	public SendSmsTimeCount mTimeCount;
	public CompletePayInfoDialog mCompletePayInfoDialog;
	public Button mSendSms;

	public PaySmsDialog(Context context) {
		super(context);
		mSendSms = new Button(context);
	}
}
