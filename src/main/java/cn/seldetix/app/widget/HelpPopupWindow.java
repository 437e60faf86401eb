/*
 * Shows a short help text in a popup whose size comes from the text itself and whose background
 * drawable changes with where the popup sits relative to its anchor. setText and setTextRight pick
 * one of two styles, store it in the gravity field and resize the window, and both show paths read
 * that field to choose the matching drawable. Text must be set before showing, because the window
 * size is fixed only by these setters.
 */
package cn.seldetix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.seldetix.app.R;
import unnamed.ToastUtil;

/**
 * <p>
 * 帮助弹出窗口
 */

public class HelpPopupWindow extends PopupWindow {
    // 箭头位置标记：居中
    private static final int GRAVITY_RIGHT = 2;

    private TextView vHelp;
    private int gravity;

    @SuppressLint("InflateParams")
    public HelpPopupWindow(Context context, String help) {
        View view = LayoutInflater.from(context).inflate(R.layout.window_help, null);
        vHelp = (TextView) view.findViewById(R.id.window_help);
        setContentView(view);
        setOutsideTouchable(true);
        setFocusable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0x0));
        setText(help);
    }

    public void setText(String text) {
        gravity = Gravity.CENTER_HORIZONTAL;
        vHelp.setBackgroundResource(R.drawable.popup_window_bg);
        vHelp.setText(text);
        // Measuring with 0, 0 gives an UNSPECIFIED spec, so the TextView reports its natural size
        // for this text and background; that size then becomes the window's fixed width and
        // height.
        vHelp.measure(0, 0);
        setWidth(vHelp.getMeasuredWidth());
        setHeight(vHelp.getMeasuredHeight());
    }


    public void setTextRight(String text) {
        gravity = GRAVITY_RIGHT;

        vHelp.setBackgroundResource(R.drawable.popup_window_bg_right);
        vHelp.setText(text);
        vHelp.measure(0, 0);
        setWidth(vHelp.getMeasuredWidth());
        setHeight(vHelp.getMeasuredHeight());
    }

    /**
     * <p>
     * 显示矫正过的位置
     *
     * @param view 锚点视图
     */

    public void showAtViewTop(View view) {
        if (gravity == Gravity.CENTER_HORIZONTAL) {
            vHelp.setBackgroundResource(R.drawable.popup_window_bg_top);
        } else {
            vHelp.setBackgroundResource(R.drawable.popup_window_bg_right_top);
        }
        // 计算坐标位置，
        int[] mPosition = new int[2];
        view.getLocationOnScreen(mPosition);
        // The popup's left edge sits 30 dp, as converted by ToastUtil.dpToPx, inside the anchor's
        // right edge, and its bottom sits on the anchor's top. For example, an anchor at screen x
        // 100, width 200, top 500, with a 60 px conversion and an 80 px popup height, gives x 240,
        // y 420.
        showAtLocation(view, Gravity.TOP | Gravity.LEFT, mPosition[0] + view.getWidth() - ToastUtil.dpToPx(view.getContext(),
                30.0F), mPosition[1] - getHeight());
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // isAboveAnchor is read after the super call because only then has the window decided
        // whether it fits below the anchor or was flipped above it.
        if (isAboveAnchor()) {
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                vHelp.setBackgroundResource(R.drawable.popup_window_bg_top);
            } else {
                vHelp.setBackgroundResource(R.drawable.popup_window_bg_right_top);
            }
        } else {
            if (gravity == Gravity.CENTER_HORIZONTAL) {
                vHelp.setBackgroundResource(R.drawable.popup_window_bg);
            } else {
                vHelp.setBackgroundResource(R.drawable.popup_window_bg_right);
            }
        }
    }
}
