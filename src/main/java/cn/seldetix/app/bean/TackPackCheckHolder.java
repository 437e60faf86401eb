/*
 * Looks up the views of one selectable coupon row, including a bottom area and a tag image, and
 * keeps them. It also turns a colon-separated string of tag codes into readable names joined by
 * the Chinese enumeration comma.
 */
package cn.seldetix.app.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.R;

public class TackPackCheckHolder {

    public RelativeLayout background;
    public TextView amount;
    public TextView read_valid;
    public TextView content;
    public TextView title;
    public ImageView selected_redbad;
    public TextView fh;
    public RelativeLayout bottomView;
    public TextView tagName;
    public ImageView tagImage;


    /**
     * Each view is cast to the class the layout must use for it; a missing id leaves the field
     * null.
     */
    public TackPackCheckHolder(View builder) {
        background = (RelativeLayout) builder.findViewById(R.id.red_item_background);
        amount = (TextView) builder.findViewById(R.id.red_item_amount);
        content = (TextView) builder.findViewById(R.id.red_item_content);
        title = (TextView) builder.findViewById(R.id.red_item_title);
        read_valid = (TextView) builder.findViewById(R.id.read_valid);
        selected_redbad = (ImageView) builder.findViewById(R.id.selected_redbag);
        fh = (TextView) builder.findViewById(R.id.fh);
        bottomView = (RelativeLayout) builder.findViewById(R.id.bottom_view);
        tagName = (TextView) builder.findViewById(R.id.tagName);
        tagImage = (ImageView) builder.findViewById(R.id.tagImage);
    }


    /**
     * Uses none of the holder's views, only its argument. A null or empty string returns an empty
     * string.
     */
    public String getTagName(String applyTag) {
        String tagName = "";
        if (!TextUtils.isEmpty(applyTag)) {
            String[] ids = applyTag.split(":");
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
                // Codes 0, 1, 2, 6 and 8 each append their label plus 、. Any other code, including
                // the empty piece in "1::2", adds nothing, and a repeated code repeats its label.
                switch (id) {
                    case "0":
                        tagName += "普通、";
                        break;
                    case "1":
                        tagName += "新手、";
                        break;
                    case "2":
                        tagName += "爆款、";
                        break;
                    case "6":
                        tagName += "活动、";
                        break;
                    case "8":
                        tagName += "个人专享、";
                        break;
                }
            }
            // Drops the trailing separator: "1:6:9" builds 新手、活动、 and returns 新手、活动, while "9"
            // leaves the empty string as it is.
            if (tagName.length() > 0)
                tagName = tagName.substring(0, tagName.length() - 1);
        }
        return tagName;
    }

}
