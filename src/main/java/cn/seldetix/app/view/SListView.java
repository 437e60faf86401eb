package cn.seldetix.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The XListView the record and coupon pages inflate as their list.
 */
public class SListView extends XListView {

    public SListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
