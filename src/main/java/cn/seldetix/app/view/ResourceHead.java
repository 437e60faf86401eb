package cn.seldetix.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PageNavigator;

/**
 * What the assets tab shows in place of its list while nobody is logged in; a tap opens the login page.
 */
public class ResourceHead extends LinearLayout {

    public ResourceHead(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (32 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(context);
        hint.setText("登录后查看我的资产");
        addView(hint);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openLogin(getContext(), false, true);
            }
        });
    }
}
