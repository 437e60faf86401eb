/*
 * Drives PaySmsDialog's send-SMS button from a SendSmsTimeCount. Each tick disables the button and
 * shows the time left; finish enables it again and sets a fixed label.
 */
package unnamed;

import com.yintong.secure.widget.SendSmsTimeCount;
import com.yintong.secure.widget.dialog.PaySmsDialog;

import java.util.Locale;

public class PaySmsTimeTickListener implements SendSmsTimeCount.OnTimeTick {

	final PaySmsDialog dialog;

	public PaySmsTimeTickListener(PaySmsDialog paramPaySmsDialog) {
		dialog = paramPaySmsDialog;
	}

	public void onFinish() {
		dialog.mSendSms.setEnabled(true);
		dialog.mSendSms.setText("\u83b7\u53d6");
	}

	public void onTick(long paramLong) {
		dialog.mSendSms.setEnabled(false);
		// The remaining milliseconds are cut to whole seconds before formatting, so 59999 shows as
		// 59.
		String timer = String.format(Locale.getDefault(),
				com.yintong.secure.c.ae.j.g, paramLong / 1000L);
		dialog.mSendSms.setText(timer);
	}
}
