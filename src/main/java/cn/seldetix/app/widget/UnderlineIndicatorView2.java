package cn.seldetix.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab underline of the find and VIP pages.
 */
public class UnderlineIndicatorView2 extends UnderlineIndicatorView {

    public UnderlineIndicatorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
