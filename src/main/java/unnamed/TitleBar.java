/*
 * Drives the same title bar ids as the simple variant, but the title is a MarqueeTextView and the
 * right text slot is an ImageView set through setRightTextIcon. Setters show a slot only for
 * non-empty content and return this for chaining. setRightClickListener gives the listener to the
 * visible right icon, or else to the visible image slot. setRightTextClickListener binds the image
 * slot directly, whatever its visibility.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.view.MarqueeTextView;

/**
 * 带有马尔奎效果的显示的TitleBar
 */
public class TitleBar {
	private View titleBar;
	private MarqueeTextView titleText;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView leftText;
	private ImageView rightText;
	
	public TitleBar(Activity activity) {
		titleBar = activity.findViewById(R.id.rl_titlebar);
		titleText = (MarqueeTextView)titleBar.findViewById(R.id.titlebar_tv);
        leftIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_left);
        rightIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);
        leftText = (TextView)titleBar.findViewById(R.id.titlebar_tv_left);
        // The right-text view is cast to ImageView, so a layout used with this class must put an
        // image at that id; a TextView there makes the cast fail.
        rightText = (ImageView)titleBar.findViewById(R.id.titlebar_tv_right);
	}
	
	public TitleBar(View parent) {
		titleBar = parent.findViewById(R.id.rl_titlebar);
		titleText = (MarqueeTextView)titleBar.findViewById(R.id.titlebar_tv);
        leftIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_left);
        rightIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);
        leftText = (TextView)titleBar.findViewById(R.id.titlebar_tv_left);
        rightText = (ImageView)titleBar.findViewById(R.id.titlebar_tv_right);
	}
	
	public TitleBar setTitleBarBackground(int res) {
		titleBar.setBackgroundResource(res);
		return this;
	}
	
	public TitleBar setTitle(String title) {
		// Null or empty hides the marquee title; the text is set either way.
		titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		titleText.setText(title);
		return this;
	}
	
	
	public TitleBar setLeftIcon(int res) {
		leftIcon.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
		leftIcon.setImageResource(res);
		return this;
	}
	
	public TitleBar setLeftText(String title) {
		leftText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		leftText.setText(title);
		return this;
	}
	
	public TitleBar setLeftClickListener(View.OnClickListener l) {
		if (leftIcon.getVisibility() == View.VISIBLE) {
			leftIcon.setOnClickListener(l);
		} else if (leftText.getVisibility() == View.VISIBLE) {
			leftText.setOnClickListener(l);
		}
		return this;
	}
	
	public TitleBar setRightIcon(int res) {
		rightIcon.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
		rightIcon.setImageResource(res);
		return this;
	}
	
	public TitleBar setRightTextIcon(int res) {
		// A positive resource id shows the image slot, while 0 hides it.
		rightText.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
		rightText.setImageResource(res);
		return this;
	}
	

	/**
	 * Icon first, then the image slot. The listener is lost if neither is visible, so call this
	 * after setRightIcon or setRightTextIcon.
	 */
	public TitleBar setRightClickListener(View.OnClickListener l) {
		if (rightIcon.getVisibility() == View.VISIBLE) {
			rightIcon.setOnClickListener(l);
		} else if (rightText.getVisibility() == View.VISIBLE) {
			rightText.setOnClickListener(l);
		}
		return this;
	}
	
	/**
	 * Attaches even while the slot is hidden, unlike setRightClickListener.
	 */
	public TitleBar setRightTextClickListener(View.OnClickListener l) {
		rightText.setOnClickListener(l);
		return this;
	}
	
	public View getTitleBar() {
		return titleBar;
	}
}
