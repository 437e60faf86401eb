/*
 * Request callback that keeps the agreement list it receives. The superclass is built from the
 * given context, strings, pay info and flag. a(List) stores the list on the PaySmsDialogPreCard,
 * from where PreCardAgreementClickListener later reads it.
 */
package unnamed;

import android.content.Context;

import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

import java.util.List;

public class PreCardAgreementListCallback extends com.yintong.secure.e.s {

	final PaySmsDialogPreCard card;

	public PreCardAgreementListCallback(PaySmsDialogPreCard paramPaySmsDialogPreCard,
			Context paramContext, String paramString1, com.yintong.secure.model.e paramPayInfo,
			String paramString2, boolean paramBoolean) {
		super(paramContext, paramString1, paramPayInfo, paramString2,
				paramBoolean);
		card = paramPaySmsDialogPreCard;
	}

	public void a(List paramList) {
		// The reference is stored as given and replaces any earlier list.
		card.mAgreementInfoList = paramList;
	}
}
