/*
 * Looks up the views of one coupon row and keeps them, so callers can set the amount, status,
 * title, content, expiry and selection mark directly.
 */
package cn.seldetix.app.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldetix.app.R;

public class RedHolder {

    public LinearLayout background;
    public TextView amount;
    public TextView status;
    public TextView content;
    public TextView title;
    public TextView endtime;
    public ImageView selected_redbad;

    /**
     * The row must come from a layout that defines every listed id with the matching view class. A
     * missing id leaves its field null, and a different view class throws ClassCastException at
     * the cast.
     */
    public RedHolder(View builder) {

        background = (LinearLayout) builder.findViewById(R.id.red_item_background);
        amount = (TextView) builder.findViewById(R.id.red_item_amount);
        status = (TextView) builder.findViewById(R.id.red_item_staus);
        content = (TextView) builder.findViewById(R.id.red_item_content);
        title = (TextView) builder.findViewById(R.id.red_item_title);
        endtime = (TextView) builder.findViewById(R.id.red_item_endtime);
        selected_redbad = (ImageView) builder.findViewById(R.id.selected_redbag);
    }

}
