/*
 * Lists message results fetched page by page through Task.getMessage and opens a message screen
 * when a row is tapped. The injection base class builds the rows from invest_recorder_fragment.
 * getItemView only records the parent's context, which onItemClick later needs in order to reach
 * MainActivity.
 */
package cn.seldetix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.R;
import cn.seldetix.app.Skip;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;
import cn.seldetix.app.ui.MainActivity;

import java.util.List;

import luki.x.inject.content.InjectHolder;

@MobClickName("最新消息")
public class ActivityMessageAdapter extends BaseInjectAdapter<MessageResultBean> {
    private Context context;
    private Async<List<MessageResultBean>> mMessageTask; //任务

    @Override
    protected int defaultLayoutResId() {
        return R.layout.invest_recorder_fragment;
    }

    /**
     * Passes null instead of convertView, so the base class inflates and binds a new row on every
     * call rather than reusing one.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (context == null) context = parent.getContext();
        return super.getItemView(position, null, parent);
    }

    /**
     * One Async instance is created lazily and reused for all pages; the constant 3 and the page
     * index go straight to Task.getMessage.
     */
    @Override
    protected void onGetData(int pageIndex) {
        if (mMessageTask == null) {
            mMessageTask = new Async<>(xListView.getContext());
        }
        Task.getMessage(mMessageTask, 3, pageIndex, listener);
    }

    @Override
    public void configViews(InjectHolder holder, int position) {
        super.configViews(holder, position);
    }

    /**
     * Does nothing until a row has been drawn, because context is only set in getItemView, and
     * then only when that context is a MainActivity. It opens the first entry of the item's pmList
     * after setting hasComment on it, so pmList must hold at least one element.
     */
    @Override
    public void onItemClick(int position) {
        if (context instanceof MainActivity) {
            MessageResultBean.MessageBean bean = getItem(position).pmList.get(0);
            bean.hasComment = true;
            Skip.toActivities((MainActivity) context, bean);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        return super.onItemLongClick(position);
    }
}
