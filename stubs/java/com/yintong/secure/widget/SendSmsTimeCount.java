// Stand-in for the yintong pay SDK: the 60-second wait before an SMS code may be sent again, one
// per kind of code.
package com.yintong.secure.widget;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

public class SendSmsTimeCount {

	public interface OnTimeTick {
		void onTick(long millisUntilFinished);

		void onFinish();
	}

	private static final Map<Integer, SendSmsTimeCount> COUNTS = new HashMap<>();

	private CountDownTimer timer;
	private boolean finished = true;

	public static synchronized SendSmsTimeCount getTimeCount(int type) {
		SendSmsTimeCount count = COUNTS.get(type);
		if (count == null) {
			count = new SendSmsTimeCount();
			COUNTS.put(type, count);
		}
		return count;
	}

	public void start() {
		finish();
		finished = false;
		timer = new CountDownTimer(60000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				finished = true;
			}
		}.start();
	}

	public void finish() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		finished = true;
	}

	public boolean isFinish() {
		return finished;
	}
}
