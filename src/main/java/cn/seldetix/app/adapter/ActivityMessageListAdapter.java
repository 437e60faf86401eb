/*
 * Shows the entries of one message result through the injection adapter and, when hosted in
 * MainActivity, opens the tapped entry's screen through Skip.
 */
package cn.seldetix.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.Skip;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.ui.MainActivity;

import luki.x.inject.content.InjectAdapter;

public class ActivityMessageListAdapter extends InjectAdapter<MessageResultBean.MessageBean> {
    private Context context;

    /**
     * The first row gets the name ending in 0 and every other row the name ending in 1, so the
     * first entry can be laid out differently; position 3, for example, gets the name ending in 1.
     */
    @Override
    protected String nameGenerator(int position) {
        String name = "fragment_find_activity_item_";
        if (position == 0) {
            return name + "0";
        } else {
            return name + "1";
        }
    }

    /**
     * Stores the parent's context for onItemClick and always passes null as convertView, so rows
     * are rebuilt on every call.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (context == null) context = parent.getContext();
        return super.getItemView(position, null, parent);
    }

    /**
     * Returning null leaves the base class without a row selector drawable.
     */
    @Override
    protected Drawable getSelector() {
        return null;
    }

    @Override
    public void onItemClick(int position) {
        if (context instanceof MainActivity) {
            MessageResultBean.MessageBean bean = getItem(position);
            Skip.toActivities((MainActivity) context, bean);
        }
    }
}
