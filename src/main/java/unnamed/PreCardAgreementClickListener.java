/*
 * On click, passes the card dialog's context, pay info and agreement list to d.c.a.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

public class PreCardAgreementClickListener implements View.OnClickListener {

	final PaySmsDialogPreCard card;

	public PreCardAgreementClickListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	@Instrumented
	public void onClick(View paramView) {
		VdsAgent.onClick(this, paramView);
		// The list passed is whatever PreCardAgreementListCallback last stored in
		// mAgreementInfoList, so it may still be unset if that callback has not yet run.
		com.yintong.secure.d.c.a(card.mContext, card.mPayInfo,
				card.mAgreementInfoList);
	}
}
