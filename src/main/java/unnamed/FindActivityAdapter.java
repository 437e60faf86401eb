/*
 * Lists message items through the injected layout mechanism, giving the first row its own layout
 * name and all other rows a shared one; clicking a row opens that message when the host is
 * MainActivity.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.ui.MainActivity;

import luki.x.inject.content.InjectAdapter;

public class FindActivityAdapter extends InjectAdapter<MessageResultBean.MessageBean> {

    private Context context;

    @Override
    protected String nameGenerator(int position) {
        return position == 0 ? "fragment_find_activity_item_0" : "fragment_find_activity_item_1";
    }

    @Override
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {

        if (context == null) {
            context = parent.getContext();
        }
        // Passing null instead of convertView makes the base build a fresh view every time, so a
        // row inflated with the other layout is never rebound.
        return super.getItemView(position, null, parent);
    }

    @Override
    protected Drawable getSelector() {
        return null;
    }

    @Override
    public void onItemClick(int position) {
        if (context instanceof MainActivity) {
            MessageResultBean.MessageBean messageBean = getItem(position);
            PageNavigator.openMessage((MainActivity) context, messageBean);
        }
    }
}
