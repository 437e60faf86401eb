/*
 * On click, opens BaseActivity with activity_proxy set to ModifyPhoneNum, for a result with
 * request code 6. It passes the card dialog's bank card as the intent_extra_bank_card extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.activity.BaseActivity;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardModifyPhoneClickListener implements View.OnClickListener {

	final PaySmsDialogPreCard card;

	public PreCardModifyPhoneClickListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		// A null mBankCard makes the click do nothing at all, including the h.b call.
		if (card.mBankCard != null) {
			com.yintong.secure.d.h.b(card.mMessage);
			Intent intent = new Intent(card.mContext, BaseActivity.class);
			// The call below casts mContext to BaseActivity, so any other kind of context throws
			// ClassCastException. BankCard must be Parcelable or Serializable for the putExtra
			// overload that follows to compile.
			intent.putExtra("activity_proxy", "ModifyPhoneNum");
			intent.putExtra("intent_extra_bank_card",
					card.mBankCard);
			((BaseActivity) card.mContext).startActivityForResult(intent,
					6);
		}
	}
}
