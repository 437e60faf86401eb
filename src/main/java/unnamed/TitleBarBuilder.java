/*
 * Finds the rl_titlebar view inside an activity or a view and configures its title, left and right
 * icons, and left and right texts. Every setter returns this for chaining and also toggles
 * visibility, hiding a view for empty text or a non-positive resource id. A click setter attaches
 * to whichever view on that side is visible at call time, so it must come after the matching icon
 * or text setter.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;

public class TitleBarBuilder {

    private View titleBarView;

    private ImageView leftIcon;
    private TextView titleText;
    private TextView leftText;
    private TextView rightText;
    private ImageView rightIcon;

    public TitleBarBuilder(Activity activity) {
        // Both constructors look up the same ids. A layout without rl_titlebar makes the following
        // lookups throw.
        titleBarView = activity.findViewById(R.id.rl_titlebar);
        titleText = (TextView) titleBarView.findViewById(R.id.titlebar_tv);
        leftIcon = (ImageView) titleBarView.findViewById(R.id.titlebar_iv_left);
        rightIcon = (ImageView) titleBarView.findViewById(R.id.titlebar_iv_right);
        leftText = (TextView) titleBarView.findViewById(R.id.titlebar_tv_left);
        rightText = (TextView) titleBarView.findViewById(R.id.titlebar_tv_right);
    }

    public TitleBarBuilder(View view) {
        titleBarView = view.findViewById(R.id.rl_titlebar);
        titleText = (TextView) titleBarView.findViewById(R.id.titlebar_tv);
        leftIcon = (ImageView) titleBarView.findViewById(R.id.titlebar_iv_left);
        rightIcon = (ImageView) titleBarView.findViewById(R.id.titlebar_iv_right);
        leftText = (TextView) titleBarView.findViewById(R.id.titlebar_tv_left);
        rightText = (TextView) titleBarView.findViewById(R.id.titlebar_tv_right);
    }

    public TitleBarBuilder setTitlebarBackground(int resId) {
        titleBarView.setBackgroundResource(resId);
        return this;
    }

    public TitleBarBuilder setTitle(String title) {
        // null or "" hides the title, and the text is still assigned.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleText.setText(title);
        return this;
    }

    public TitleBarBuilder setLeftIcon(int resId) {
        // A resId of 0 or less hides the icon, and setImageResource(0) clears it.
        leftIcon.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        leftIcon.setImageResource(resId);
        return this;
    }

    public TitleBarBuilder setLeftText(String leftTextTxt) {
        leftText.setVisibility(TextUtils.isEmpty(leftTextTxt) ? View.GONE : View.VISIBLE);
        leftText.setText(leftTextTxt);
        return this;
    }

    public TitleBarBuilder setLeftClickListener(View.OnClickListener listener) {
        // The icon wins when both are visible, and with neither visible the listener is dropped.
        // For example, after setLeftIcon(0) and setLeftText("Back"), the text receives the
        // listener.
        if(leftIcon.getVisibility() == View.VISIBLE)
            leftIcon.setOnClickListener(listener);
        else if(leftText.getVisibility() == View.VISIBLE)
            leftText.setOnClickListener(listener);
        return this;
    }

    public TitleBarBuilder setRightIcon(int resId) {
        // Same rule as the left icon: a resId of 0 or less hides it.
        rightIcon.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        rightIcon.setImageResource(resId);
        return this;
    }

    public TitleBarBuilder setRightText(String rightTextTxt) {
        rightText.setVisibility(TextUtils.isEmpty(rightTextTxt) ? View.GONE : View.VISIBLE);
        rightText.setText(rightTextTxt);
        return this;
    }

    public TitleBarBuilder setRightClickListener(View.OnClickListener listener) {
        // The same precedence applies: the icon first, then the text, otherwise nothing.
        if(rightIcon.getVisibility() == View.VISIBLE)
            rightIcon.setOnClickListener(listener);
        else if(rightText.getVisibility() == View.VISIBLE)
            rightText.setOnClickListener(listener);
        return this;
    }

    public View getRootView(){
        // This is the title bar view found in the constructor, not the activity's root view.
        return titleBarView;
    }
}
