// Stand-in for the yintong pay SDK: the SMS code dialog of a card payment. No pay server is
// reached: sending a code and paying do nothing.
package com.yintong.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.yintong.secure.model.BankCard;
import com.yintong.secure.model.e;
import com.yintong.secure.widget.AuthCodeEditView;
import com.yintong.secure.widget.SendSmsTimeCount;

import java.util.List;

public class PaySmsDialogPreCard extends BaseDialog {

	public final Context mContext;
	public final e mPayInfo;
	public final BankCard mBankCard;
	public final boolean mIsAutoGetAuthCode;
	public AuthCodeEditView mAuthCodeEdit;
	public Button mConfirmBtn;
	public Button mResendBtn;
	public Button mSendSms;
	public SendSmsTimeCount mTimeCount = SendSmsTimeCount.getTimeCount(3);
	public PaySmsDialogPreCard mPaySmsDialog;
	public CompletePayInfoDialog mCompletePayInfoDialog;
	public String flag_addinfo;
	public List mAgreementInfoList;
	public Dialog mBaseDialog;
	public Dialog mMessage;

	public PaySmsDialogPreCard(Context context, e payInfo, BankCard bankCard, String typePasswd,
							   String payPassword, boolean autoGetAuthCode) {
		super(context);
		this.mContext = context;
		this.mPayInfo = payInfo;
		this.mBankCard = bankCard;
		this.mIsAutoGetAuthCode = autoGetAuthCode;
		mAuthCodeEdit = new AuthCodeEditView(context);
		mConfirmBtn = new Button(context);
		mResendBtn = new Button(context);
		mSendSms = new Button(context);
	}

	public void setCompleteStatus(String status) {
		this.flag_addinfo = status;
	}

	public void sendSms() {
	}

	public void doPay() {
	}

	public void gotoModifyPhoneNum(String message) {
	}
}
