package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.ui.MainActivity;

public class FindActivityAdapter extends BaseListAdapter<MessageResultBean.MessageBean> {

    private Context context;

    @Override
    protected String getLayoutName(int position) {
        return position == 0 ? "fragment_find_activity_item_0" : "fragment_find_activity_item_1";
    }

    @Override
    protected View getView(final int position, View convertView, final ViewGroup parent) {

        if (context == null) {
            context = parent.getContext();
        }
        return super.getView(position, null, parent);
    }

    @Override
    protected Drawable getItemBackground() {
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
