/*
 * Wraps a title bar found by a fixed id inside an activity or a parent view, and drives its
 * centred title and its left and right icon and text slots. Each setter shows its slot only when
 * given content and returns this, so calls can be chained. The click-listener setters attach to
 * whichever slot on that side is visible, icon first. They therefore have to be called after the
 * icon or text setters.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;

/**
 * 简单的TitleBar
 */
public class SimpleTitleBar {
    private View titleBar;
    private TextView titleText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftText;
    private TextView rightText;

    /**
     * The activity's current content must contain the title bar id; otherwise the lookups below
     * run on null.
     */
    public SimpleTitleBar(Activity activity) {
        titleBar = activity.findViewById(R.id.rl_titlebar);
        titleText = (TextView)titleBar.findViewById(R.id.titlebar_tv);
        leftIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_left);
        rightIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);
        leftText = (TextView)titleBar.findViewById(R.id.titlebar_tv_left);
        rightText = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
    }

    /**
     * Same lookups, rooted at the given view instead of the activity window.
     */
    public SimpleTitleBar(View parent) {
        titleBar = parent.findViewById(R.id.rl_titlebar);
        titleText = (TextView)titleBar.findViewById(R.id.titlebar_tv);
        leftIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_left);
        rightIcon = (ImageView)titleBar.findViewById(R.id.titlebar_iv_right);
        leftText = (TextView)titleBar.findViewById(R.id.titlebar_tv_left);
        rightText = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
    }

    public SimpleTitleBar setTitleBarBackground(int res) {
        titleBar.setBackgroundResource(res);
        return this;
    }

    public SimpleTitleBar setTitle(String title) {
        // A null or empty title hides the view, but the text is still assigned.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleText.setText(title);
        return this;
    }


    public SimpleTitleBar setLeftIcon(int res) {
        // Resource ids are positive, so 0 or less hides the icon; setImageResource still runs with
        // that value.
        leftIcon.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        leftIcon.setImageResource(res);
        return this;
    }

    public SimpleTitleBar setLeftText(String title) {
        leftText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        leftText.setText(title);
        return this;
    }

    /**
     * If neither left slot is visible, the listener is dropped. If both are visible, only the icon
     * gets it.
     */
    public SimpleTitleBar setLeftClickListener(View.OnClickListener l) {
        if (leftIcon.getVisibility() == View.VISIBLE) {
            leftIcon.setOnClickListener(l);
        } else if (leftText.getVisibility() == View.VISIBLE) {
            leftText.setOnClickListener(l);
        }
        return this;
    }

    public SimpleTitleBar setRightIcon(int res) {
        rightIcon.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        rightIcon.setImageResource(res);
        return this;
    }

    public SimpleTitleBar setRightText(String title) {
        rightText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        rightText.setText(title);
        return this;
    }

    /**
     * Same rule for the right side: the icon wins over the text, and nothing is attached when both
     * are hidden.
     */
    public SimpleTitleBar setRightClickListener(View.OnClickListener l) {
        if (rightIcon.getVisibility() == View.VISIBLE) {
            rightIcon.setOnClickListener(l);
        } else if (rightText.getVisibility() == View.VISIBLE) {
            rightText.setOnClickListener(l);
        }
        return this;
    }

    /**
     * Gives access to the raw view for changes the setters do not cover.
     */
    public View getTitleBar() {
        return titleBar;
    }
}
