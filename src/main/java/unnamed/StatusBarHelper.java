package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area under a translucent status bar: a view of the status bar's height laid over the
 * top of the window, shown while tinting is enabled.
 */
public class StatusBarHelper {

	private final Activity activity;
	private final Config config;
	private View tintView;

	public StatusBarHelper(Activity activity) {
		this.activity = activity;
		this.config = new Config(activity);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (enabled && tintView == null) {
			tintView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
			params.gravity = Gravity.TOP;
			((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
		}
		if (tintView != null) {
			tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setStatusBarTintResource(int resId) {
		if (tintView != null) {
			tintView.setBackgroundResource(resId);
		}
	}

	public Config getConfig() {
		return config;
	}

	/** The insets a translucent window leaves to its content. */
	public static class Config {

		private final int statusBarHeight;
		private final int navigationBarHeight;
		private final boolean translucentStatus;
		private final boolean translucentNavigation;

		Config(Activity activity) {
			Resources res = activity.getResources();
			statusBarHeight = dimen(res, "status_bar_height");
			navigationBarHeight = dimen(res, "navigation_bar_height");
			int flags = activity.getWindow().getAttributes().flags;
			translucentStatus = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
			translucentNavigation = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
		}

		private static int dimen(Resources res, String name) {
			int id = res.getIdentifier(name, "dimen", "android");
			return id > 0 ? res.getDimensionPixelSize(id) : 0;
		}

		public int getStatusBarHeight() {
			return statusBarHeight;
		}

		public int getTopInset() {
			return translucentStatus ? statusBarHeight : 0;
		}

		public int getBottomInset() {
			return translucentNavigation ? navigationBarHeight : 0;
		}
	}
}
