/*
 * On click, opens BaseActivity with activity_proxy set to BankCardManage, for a result, using the
 * card dialog's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.activity.BaseActivity;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardBankManageClickListener implements View.OnClickListener {

	final PaySmsDialogPreCard card;

	public PreCardBankManageClickListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		Intent intent = new Intent(card.mContext, BaseActivity.class);
		// The next call casts mContext to BaseActivity, so the dialog must hold a BaseActivity
		// context or a ClassCastException follows. Request code 7 keeps this result apart from
		// ModifyPhoneNum's 6.
		intent.putExtra("activity_proxy", "BankCardManage");
		((BaseActivity) card.mContext).startActivityForResult(intent,
				7);
	}
}
