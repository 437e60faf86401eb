package cn.seldetix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout used by the layouts under this name; OnSelectListener is told the index of a
 * picked choice.
 */
public class LinearLayoutView extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int pos);
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
