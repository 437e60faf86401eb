/*
 * Shows help text in a popup bubble whose background drawable carries an arrow, with the popup
 * sized to the measured text. setHelpText and setRightHelpText choose between two bubble styles
 * and record the choice in arrowStyle. showAtAnchor and showAsDropDown then switch to the top or
 * bottom variant of that style, depending on where the popup sits relative to the anchor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;

public class HelpPopupWindow extends PopupWindow {

    private TextView textView;
    /**
     * Set to 1 by setHelpText and 2 by setRightHelpText; it selects which family of drawables is
     * used when the popup is shown.
     */
    private int arrowStyle;

    @SuppressLint("InflateParams")
    public HelpPopupWindow(Context context, String helpText) {
        View view = LayoutInflater.from(context).inflate(R.layout.window_help, null);
        textView = (TextView) view.findViewById(R.id.window_help);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background, here transparent, lets an outside touch dismiss the popup,
        // together with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(0));
        setHelpText(helpText);
    }

    public void setHelpText(String text) {
        arrowStyle = 1;
        textView.setBackgroundResource(R.drawable.popup_window_bg);
        textView.setText(text);
        // Measuring with UNSPECIFIED gives the text's natural size, which becomes the popup size.
        // The background is set first because its padding is part of that measurement.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(textView.getMeasuredWidth());
        setHeight(textView.getMeasuredHeight());
    }

    public void setRightHelpText(String text) {
        arrowStyle = 2;
        textView.setBackgroundResource(R.drawable.popup_window_bg_right);
        textView.setText(text);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(textView.getMeasuredWidth());
        setHeight(textView.getMeasuredHeight());
    }

    public void showAtAnchor(View anchor) {
        if (arrowStyle == 1) {
            textView.setBackgroundResource(R.drawable.popup_window_bg_top);
        } else {
            textView.setBackgroundResource(R.drawable.popup_window_bg_right_top);
        }
        int[] values = new int[2];
        anchor.getLocationOnScreen(values);
        // The popup's left edge goes 30 dp (converted by ToastUtil.dpToPx) inside the anchor's
        // right edge, and its bottom sits on the anchor's top. For example, an anchor at (100,
        // 800) that is 200 px wide, a conversion result of 90, and a popup 120 px high give (210,
        // 680).
        int x = values[0] + anchor.getWidth() - ToastUtil.dpToPx(anchor.getContext(), 30.0F);
        int y = values[1] - getHeight();
        if (!(this instanceof PopupWindow)) {
            showAtLocation(anchor, 51, x, y);
        } else {
            VdsAgent.showAtLocation((PopupWindow) this, anchor, 51, x, y);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // After the platform places the popup, isAboveAnchor reports whether it had to flip above
        // the anchor. The bubble then uses the top drawable in that case and the normal one
        // otherwise, within the current arrowStyle.
        if (isAboveAnchor()) {
            if (arrowStyle == 1) {
                textView.setBackgroundResource(R.drawable.popup_window_bg_top);
            } else {
                textView.setBackgroundResource(R.drawable.popup_window_bg_right_top);
            }
        } else {
            if (arrowStyle == 1) {
                textView.setBackgroundResource(R.drawable.popup_window_bg);
            } else {
                textView.setBackgroundResource(R.drawable.popup_window_bg_right);
            }
        }
    }
}
