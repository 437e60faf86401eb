/*
 * Shows the toast's view by adding it directly to the window manager with its own layout params,
 * so it stays up for a chosen number of seconds. getInstance reuses one static instance and only
 * updates its text and duration. show adds the view once, then restarts a timer that calls cancel
 * after duration seconds. cancel posts to a static handler, which removes the view and clears the
 * showing flag. The gravity, margin and duration setters mirror their values into those layout
 * params.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.seldetix.app.R;

import java.util.Timer;
import java.util.TimerTask;

import luki.x.base.XLog;

public class CustomToast extends Toast {
	
	
	/**
	 * Shared instance. Later getInstance calls keep the first context and window manager and only
	 * change the text and duration.
	 */
	private static CustomToast instance;
	private int duration;
	/**
	 * True from the addView in show until the handler removes the view; it stops the same view
	 * from being added twice.
	 */
	private boolean showing;
	private View contentView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private Timer timer;
	
	/**
	 * Removal runs on this handler's thread. Failures from removeView are only logged, and the
	 * flag is cleared either way.
	 */
	private static final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			CustomToast toast = (CustomToast)msg.obj;
			try {
				toast.windowManager.removeView(toast.contentView);
			} catch(Exception e) {
				XLog.d("ToastCustom", e.toString());
			}
			toast.showing = false;
		}
	};
		
	/**
	 * setView is called before contentView is assigned, so the override below just records the
	 * inflated view.
	 */
	private CustomToast(Context context, CharSequence msg, int duration) {
		super(context);
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		timer = new Timer();
		setView(View.inflate(context, R.layout.dialog_alert_message, null));
		setText(msg);
		setDuration(duration);
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = android.R.style.Animation_Toast;
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		layoutParams.setTitle("Toast");
		layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
	}

	public static CustomToast getInstance(Context context, CharSequence msg, int duration) {
		if(instance == null) {
			instance = new CustomToast(context, msg, duration);
		} else {
			instance.setText(msg);
			instance.setDuration(duration);
		}
		return instance;
	}
	
	@Override
	public void setView(View view) {
		super.setView(view);
		// Replacing the view first detaches the old one from the window; a failure is only logged.
		if(contentView != null) {
			try {
				windowManager.removeView(contentView);
			} catch(Exception e) {
				XLog.d("ToastCustom", e.toString());
			}
		}
		contentView = view;
	}

	@Override
	public void setDuration(int duration) {
		super.setDuration(duration);
		// Kept in seconds, because show multiplies it by 1000. setDuration(3) keeps the view for
		// 3000 ms, and Toast.LENGTH_LONG (value 1) means one second.
		this.duration = duration;
	}

	@Override
	public void setGravity(int gravity, int xOffset, int yOffset) {
		super.setGravity(gravity, xOffset, yOffset);
		layoutParams.gravity = gravity;
		layoutParams.x = xOffset;
		layoutParams.y = yOffset;
	}
	
	@Override
	public void setMargin(float horizontalMargin, float verticalMargin) {
		super.setMargin(horizontalMargin, verticalMargin);
		layoutParams.horizontalMargin = horizontalMargin;
		layoutParams.verticalMargin = verticalMargin;
	}
	
	@Override
	public void show() {
		if(!showing) {
			showing = true;
			windowManager.addView(contentView, layoutParams);
		}
		try {
			// Cancelling the old timer means a repeated show restarts the countdown, so an earlier
			// timer cannot hide the new text early.
			timer.cancel();
		} catch(Exception e) {
			XLog.d("ToastCustom", e.toString());
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				CustomToast.this.cancel();
			}
		}, duration * 1000);
	}
	
	@Override
	public void cancel() {
		// The timer calls this from its own thread, so removal is posted to the handler instead of
		// being done here.
		handler.obtainMessage(0, this).sendToTarget();
	}
}
