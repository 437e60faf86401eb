/*
 * Drives the text of the view from bq.h during a SendSmsTimeCount countdown, showing the remaining
 * seconds on each tick and j.A at the end.
 */
package unnamed;

import com.yintong.secure.activityproxy.bq;
import com.yintong.secure.c.ae.j;
import com.yintong.secure.widget.SendSmsTimeCount;

import java.util.Locale;

public class CountdownTickListener implements SendSmsTimeCount.OnTimeTick {

	final bq proxy;

	public CountdownTickListener(bq proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onFinish() {
		bq.e(proxy);
		bq.h(proxy)
				.setText(j.A);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		bq.h(proxy).setEnabled(false);
		// Integer division floors the remaining time, so 59999 ms shows as 59; the format j.g
		// receives a long.
		bq.h(proxy).setText(String.format(Locale.getDefault(),
				j.g,
				millisUntilFinished / 1000));

	}

}
