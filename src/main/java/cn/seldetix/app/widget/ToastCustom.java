/*
 * Shows a toast by adding its own view straight to the WindowManager, so the duration counts in
 * seconds and each `show` call restarts it. `getInstance` keeps one shared instance. `show` adds
 * the view only while `isShow` is false, replaces the running timer, and schedules `cancel` after
 * `mDuration * 1000` ms. `cancel` posts to a static handler that removes the view and clears
 * `isShow`. The overridden setters copy gravity, offsets and margins into `mParams`, which `show`
 * uses.
 */
package cn.seldetix.app.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import cn.seldetix.app.R;

import java.util.Timer;
import java.util.TimerTask;

import luki.x.base.XLog;

public class ToastCustom extends Toast {

	private static ToastCustom			mToast;
	/**
	 * Created during class initialization with the no-argument constructor, so it uses the looper
	 * of the thread that first loads the class, and view removal runs there. A removal failure is
	 * logged and `isShow` is still cleared, so the next `show` adds the view again.
	 */
	private static final Handler		mDismissHandler	= new Handler() {
															@Override
															public void handleMessage(Message msg) {
																ToastCustom t = (ToastCustom) msg.obj;
																try {
																	t.mWindowManager.removeView(t.mView);
																} catch (Exception e) {
																	XLog.w("ToastCustom", e.toString());
																}
																t.isShow = false;
															}
														};

	private LayoutParams				mParams;
	private boolean						isShow;
	private WindowManager				mWindowManager;
	private int							mDuration;
	private Timer						mTimer;
	private View						mView;

	private ToastCustom(Context context, CharSequence text, int duration) {
		super(context);

		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mTimer = new Timer();
		setView(View.inflate(context, R.layout.dialog_alert_message, null));
		setText(text);
		setDuration(duration);
		mParams = new LayoutParams();
		mParams.height = LayoutParams.WRAP_CONTENT;
		mParams.width = LayoutParams.WRAP_CONTENT;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.windowAnimations = android.R.style.Animation_Toast;
		mParams.type = LayoutParams.TYPE_TOAST;
		mParams.setTitle("Toast");
		// Not focusable and not touchable, so touches pass through to the windows below.
		mParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_TOUCHABLE;
		mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	}

	/**
	 * One shared instance. Later calls only change text and duration, and keep the application
	 * context and WindowManager taken on the first call.
	 */
	public static ToastCustom getInstance(Context context, CharSequence text, int duration) {
		if (mToast == null) {
			mToast = new ToastCustom(context.getApplicationContext(), text, duration);
		} else {
			mToast.setText(text);
			mToast.setDuration(duration);
		}
		return mToast;
	}

	@Override
	public void setView(View view) {
		// Replacing the view detaches the old one from the window first. If it was not attached,
		// the error is only logged.
		super.setView(view);

		if (mView != null) {
			try {
				mWindowManager.removeView(mView);
			} catch (Exception e) {
				XLog.w("ToastCustom", e.toString());
			}
		}

		mView = view;
	}

	/**
	 * 设置显示时间
	 */
	@Override
	public void setDuration(int duration) {
		super.setDuration(duration);
		mDuration = duration;
	}

	@Override
	public void setGravity(int gravity, int xOffset, int yOffset) {
		super.setGravity(gravity, xOffset, yOffset);

		mParams.gravity = gravity;
		mParams.x = xOffset;
		mParams.y = yOffset;
	}

	@Override
	public void setMargin(float horizontalMargin, float verticalMargin) {
		super.setMargin(horizontalMargin, verticalMargin);

		mParams.horizontalMargin = horizontalMargin;
		mParams.verticalMargin = verticalMargin;
	}

	@Override
	public void show() {

		// Guards against adding the same view twice while it is still shown.
		if (isShow == false) {
			isShow = true;
			mWindowManager.addView(mView, mParams);
		}

		try {
			// Cancelling the previous timer stops an earlier `show` from hiding this one early.
			// Example: with duration 2, `show` at 0 s and again at 1 s hides the toast at 3 s.
			mTimer.cancel();
		} catch (Exception e) {
			XLog.w("ToastCustom", e.toString());
		}

		final Timer timer = new Timer();
		mTimer = timer;

		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				ToastCustom.this.cancel();
			}
		}, mDuration * 1000);
	}

	@Override
	public void cancel() {
		// Posts instead of removing directly, because the timer fires on its own thread and
		// removal is done on the handler's thread.
		mDismissHandler.obtainMessage(0, this).sendToTarget();
	}
}
