/*
 * Tracks whether the screen is on by registering a receiver for screen-on and screen-off
 * broadcasts as soon as it is constructed. The inner receiver writes screenFlag, and getScreenFlag
 * and setScreenFlag read and override it. receiverFlag records registration so unRegisterReceiver
 * works once and then does nothing; registerReceiver itself does not check it.
 */
package cn.seldetix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import luki.x.base.XLog;

public class NewScreenObserver {
	private static String TAG = "NewScreenObserver";

	/**
	 * Starts false, so getScreenFlag reports off until a broadcast arrives or setScreenFlag is
	 * called, even if the screen is already on.
	 */
	private boolean screenFlag = false;

	private Context mContext;

	private ScreenBroadcastReceiver sbReceiver;

	private boolean receiverFlag = false;

	public NewScreenObserver(Context context) {

		mContext = context;

		sbReceiver = new ScreenBroadcastReceiver();

		registerReceiver();

	}

	/**

	 * 屏幕状态广播接收者

	 */

	private class ScreenBroadcastReceiver extends BroadcastReceiver {

		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {

			action = intent.getAction();

			if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏

				screenFlag = true;

				XLog.e(TAG, "屏幕开启");

			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏

				screenFlag = false;

				XLog.e(TAG, "屏幕关闭");

			}

		}

	}

	/**

	 * 启动屏幕广播接收器

	 */
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mContext.registerReceiver(sbReceiver, filter);
		receiverFlag = true;
	}

	/**

	 * 关闭屏幕广播接收器

	 */
	public void unRegisterReceiver() {
		// Skips the call when not registered, since unregistering an unknown receiver throws
		// IllegalArgumentException.
		if (receiverFlag) {
			mContext.unregisterReceiver(sbReceiver);
			receiverFlag = false;
		}
	}

	public boolean getScreenFlag() {
		return screenFlag;
	}

	public void setScreenFlag(boolean flag) {
		screenFlag = flag;
	}

}
