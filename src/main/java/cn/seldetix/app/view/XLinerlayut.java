package cn.seldetix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.seldetix.app.widget.InputWindowListener;

/**
 * Root LinearLayout of the buy pages. The soft keyboard shrinks it when it opens and gives the
 * height back when it closes; the listener hears both.
 */
public class XLinerlayut extends LinearLayout {

    private InputWindowListener listener;

    public XLinerlayut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(InputWindowListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change of more than a quarter of the height is the keyboard, not a layout pass.
        if (listener == null || oldh == 0 || Math.abs(h - oldh) < Math.max(h, oldh) / 4) {
            return;
        }
        if (h < oldh) {
            listener.show();
        } else {
            listener.hidden();
        }
    }
}
