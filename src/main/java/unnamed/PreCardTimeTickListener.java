/*
 * Drives one SMS button of PaySmsDialogPreCard from a SendSmsTimeCount: mResendBtn when
 * mIsAutoGetAuthCode is true, otherwise mSendSms. Each tick disables the button and shows whole
 * seconds left; finish enables it and sets the label from ae.j.A.
 */
package unnamed;

import android.widget.Button;

import com.yintong.secure.widget.SendSmsTimeCount;
import com.yintong.secure.widget.dialog.PaySmsDialogPreCard;

import java.util.Locale;

public class PreCardTimeTickListener implements SendSmsTimeCount.OnTimeTick {

	final PaySmsDialogPreCard card;

	public PreCardTimeTickListener(PaySmsDialogPreCard paramPaySmsDialogPreCard) {
		card = paramPaySmsDialogPreCard;
	}

	public void onFinish() {
		Button btn = card.mResendBtn;
		if (!card.mIsAutoGetAuthCode) {
			btn = card.mSendSms;
		}
		btn.setEnabled(true);
		btn.setText(com.yintong.secure.c.ae.j.A);
	}

	public void onTick(long paramLong) {
		Button btn = card.mResendBtn;
		if (!card.mIsAutoGetAuthCode) {
			btn = card.mSendSms;
		}
		btn.setEnabled(false);
		// Milliseconds are cut to whole seconds before formatting, so 4999 shows as 4.
		String timer = String.format(Locale.getDefault(),
				com.yintong.secure.c.ae.j.g, paramLong / 1000L);
		btn.setText(timer);
	}
}
