/*
 * Shows system messages as a paged list, fetching each page from the network and merging the read
 * state kept in the local database. loadPage2 requests a page and stops the refresh and load-more
 * indicators on success or error. On success it marks messages read by the preset id limit or from
 * the stored copy, saves the page in the background and hands it to showList. configViews greys
 * out read rows; onItemClick marks a row read, stores it and opens it while closing all others.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.bean.StatisticBean;

import java.util.List;

import luki.x.XParser;
import luki.x.base.IDBHelper;
import luki.x.inject.content.InjectHolder;

@Alias(value = "系统消息")
public class SystemMessageFragment extends PagedListAdapter<MessageResultBean> {

    /**
     * The same helper serves the network callback, the background save and click handling.
     */
    private IDBHelper dbHelper = XParser.INSTANCE.getDBHelper();
    // messages up to this id are always treated as read
    private static final int PRESET_ID_LIMIT = 169;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_find_system_item;
    }

    private ApiRequest<List<MessageResultBean>> loader;

    @Override
    protected void loadPage2(int page) {
        // The request object is created once, from the list view's context, and reused for every
        // later page.
        if (loader == null) {
            loader = new ApiRequest<>(listView.getContext());
        }
        NetApi.getMessages(loader, 1, page, new ApiCallback<List<MessageResultBean>>() {
            @Override
            public void onSuccess(final List<MessageResultBean> list) {
                listView.stopRefresh();
                listView.stopLoadMore();
                if(list != null && !list.isEmpty()){
                    for(MessageResultBean bean : list){
                        // Ids at or below the limit skip the database lookup. Other ids keep the
                        // fetched isRead unless a stored copy exists, in which case the stored
                        // value wins.
                        if(bean.id <= PRESET_ID_LIMIT){
                            bean.isRead = 1;
                        }else{
                            MessageResultBean msg = dbHelper.findByBean(bean);
                            if(msg != null){
                                bean.isRead = msg.isRead;
                            }
                        }
                    }
                }

                // The save runs on its own thread so the database write does not block the
                // callback; showList does not wait for it.
                new Thread(){
                    @Override
                    public void run() {
                        dbHelper.save(list);
                    }
                }.start();

                showList(list);
            }

            @Override
            public void onError(int i, String s) {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    public void configViews(InjectHolder mHolder, int position) {
        View divider = mHolder.findViewByString(R.string.divider);
        // Only the first row hides its divider; every other row shows it.
        if (position == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        MessageResultBean result = mData.get(position);
        TextView tv_message_title = (TextView) mHolder.findViewByString(R.string.message_title);
        TextView tv_message_time = (TextView) mHolder.findViewByString(R.string.formatTime);
        TextView tv_messge_content = (TextView) mHolder.findViewByString(R.string.descDisplay);

        // The id check repeats the load-time rule, so a preset message stays grey even when its
        // isRead flag is not set.
        if (result.isRead == 1 || result.id <= PRESET_ID_LIMIT) {
            tv_message_title.setTextColor(0xFFCCCCCC);
            tv_message_time.setTextColor(0xFFCCCCCC);
            tv_messge_content.setTextColor(0xFFCCCCCC);
        } else {
            tv_message_title.setTextColor(0xFF333333);
            tv_message_time.setTextColor(0xFF666666);
            tv_messge_content.setTextColor(0xFF666666);
        }
    }

    @Override
    public void onItemClick(int position) {
        MessageResultBean result = mData.get(position);
        result.isRead = 1;
        // Preset ids are not written back, since they are shown as read in any case.
        if(result.id > PRESET_ID_LIMIT){
            dbHelper.save(result);
        }
        // Clicking toggles the clicked row and closes every other row, so at most one message is
        // open after a click.
        for(int i = 0; i < mData.size(); i++){
            if(i == position){
                mData.get(i).isOpen = !mData.get(i).isOpen;
            }else{
                mData.get(i).isOpen = false;
            }
        }
        notifyDataSetChanged();
        // Records a statistics event; the long-click handler uses the same first argument with
        // "2".
        StatisticBean.onEvent("31", "1");
    }

    @Override
    public boolean onItemLongClick(int position){
        StatisticBean.onEvent("31", "2");
        // The event is logged before delegating, so it is recorded whatever the superclass
        // returns.
        return super.onItemLongClick(position);
    }
}
