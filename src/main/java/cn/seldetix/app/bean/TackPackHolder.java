/*
 * Looks up the views of one coupon row and keeps them; unlike TackPackCheckHolder it has no bottom
 * area or tag image. It also turns colon-separated tag codes into readable names.
 */
package cn.seldetix.app.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldetix.app.R;

public class TackPackHolder {

    public RelativeLayout background;
    public TextView amount;
    public TextView read_valid;
    public TextView content;
    public TextView title;
    public ImageView selected_redbad;
    public TextView fh;
    public TextView tagName;


    /**
     * Does the same lookups as TackPackCheckHolder minus bottom_view and tagImage; a missing id
     * leaves its field null.
     */
    public TackPackHolder(View builder) {
        background = (RelativeLayout) builder.findViewById(R.id.red_item_background);
        amount = (TextView) builder.findViewById(R.id.red_item_amount);
        content = (TextView) builder.findViewById(R.id.red_item_content);
        title = (TextView) builder.findViewById(R.id.red_item_title);
        read_valid = (TextView) builder.findViewById(R.id.read_valid);
        selected_redbad = (ImageView) builder.findViewById(R.id.selected_redbag);
        fh = (TextView) builder.findViewById(R.id.fh);
        tagName = (TextView) builder.findViewById(R.id.tagName);
    }


    /**
     * Returns the same result as TackPackCheckHolder.getTagName for every input. Null or empty
     * returns empty, codes 0, 1, 2, 6 and 8 append a label ending in 、, and other codes add
     * nothing.
     */
    public String getTagName(String applyTag) {
        String tagName = "";
        if (!TextUtils.isEmpty(applyTag)) {
            String[] ids = applyTag.split(":");
            for (int i = 0; i < ids.length; i++) {
                String id = ids[i];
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
            // Removes that final 、, so "0:2" returns 普通、爆款 and "3:4" returns an empty string.
            if (tagName.length() > 0)
                tagName = tagName.substring(0, tagName.length() - 1);
        }
        return tagName;
    }

}
