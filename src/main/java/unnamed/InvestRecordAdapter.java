/*
 * Shows a paged list of message groups fetched by NetApi.getMessages, passing the constant 3 along
 * with the page number. A click opens the group's first message when the host is MainActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.ui.MainActivity;

import java.util.List;

import luki.x.inject.content.InjectHolder;

@Alias(value = "")
public class InvestRecordAdapter extends PagedListAdapter<MessageResultBean> {

    private Context context;
    private ApiRequest<List<MessageResultBean>> listLoader;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.invest_recorder_fragment;
    }

    @Override
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {

        // The context is taken from the first parent seen and later used to check for MainActivity
        // on clicks.
        if (context == null) {
            context = parent.getContext();
        }
        // A null convertView makes the base inflate a new row on every call instead of reusing
        // one.
        return super.getItemView(position, null, parent);
    }

    @Override
    protected void loadPage2(int pageNumber) {
        if (listLoader == null) {
            listLoader = new ApiRequest<List<MessageResultBean>>(listView.getContext());
        }
        NetApi.getMessages(listLoader, 3, pageNumber, loadCallback);
    }

    @Override
    public void configViews(InjectHolder holder, int position) {
        super.configViews(holder, position);
    }

    @Override
    public void onItemClick(int position) {
        if (context instanceof MainActivity) {
            MessageResultBean messageResultBean = getItem(position);
            // pmList must be non-empty, since only its first entry is read; that message is
            // flagged hasComment before it is opened.
            MessageResultBean.MessageBean messageBean = messageResultBean.pmList.get(0);
            messageBean.hasComment = true;
            PageNavigator.openMessage((MainActivity) context, messageBean);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

}
