/*
 * Pages system messages from Task.getMessage into the list and keeps their read state in the local
 * database from XParser's helper. On success each message takes its read flag from the stored
 * copy, except ids up to TOP_MESSAGE, which are always read; the page is saved on a background
 * thread and passed to finishLoadData without waiting for the save. configViews greys read rows,
 * and onItemClick marks a row read, saves it and toggles it open while closing every other row.
 */
package cn.seldetix.app.adapter;

import android.view.View;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.MessageResultBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.ExecResult;
import cn.seldetix.app.net.task.Task;

import java.util.List;

import luki.x.XParser;
import luki.x.base.IDBHelper;
import luki.x.inject.content.InjectHolder;
import luki.x.task.AsyncResult;

@MobClickName("系统消息")
public class SystemMessageAdapter extends BaseInjectAdapter<MessageResultBean> {

	private Async<List<MessageResultBean>> mMessageTask;
	private IDBHelper dbHelper = XParser.INSTANCE.getDBHelper();
	/**
	 * Messages with an id at or below this count as read without a database lookup, and
	 * onItemClick does not save them.
	 */
	private static final int TOP_MESSAGE = 169;

	@Override
	protected int defaultLayoutResId() {
		return R.layout.fragment_find_system_item;
	}

	@Override
	protected void onGetData(int pageIndex) {
		if (mMessageTask == null) {
			mMessageTask = new Async<List<MessageResultBean>>(
					xListView.getContext());
		}
		Task.getMessage(mMessageTask, 1, pageIndex,
				new Async.TaskBack<List<MessageResultBean>>() {

					@Override
					public void onSuccess(final List<MessageResultBean> result) {
						// A null or empty page skips the read-flag pass but is still passed to
						// save and to finishLoadData.
						if (result != null && !result.isEmpty()) {
							for (MessageResultBean bean : result) {
								if (bean.id <= TOP_MESSAGE) {
									bean.isRead = 1;
								} else {
									MessageResultBean tmp = dbHelper
											.findByBean(bean);
									if (tmp != null)
										bean.isRead = tmp.isRead;
								}
							}
						}
						// 存入数据库
						new Thread() {
							public void run() {
								dbHelper.save(result);
							};
						}.start();
						finishLoadData(result);
					}

					@Override
					public void onResult(
							AsyncResult<ExecResult<List<MessageResultBean>>> result) {
						// Both loading indicators stop on every result before the base handling
						// runs.
						xListView.stopRefresh();
						xListView.stopLoadMore();
						super.onResult(result);
					}

				});
	}

	@Override
	public void configViews(InjectHolder holder, int position) {
		View vDivider = holder.findViewByString(R.string.divider);
		// Hidden on the first row only, so no divider sits above the list.
		if (position == 0) {
			vDivider.setVisibility(View.INVISIBLE);
		} else {
			vDivider.setVisibility(View.VISIBLE);
		}
		MessageResultBean bean = mData.get(position);
		TextView title = (TextView) holder
				.findViewByString(R.string.message_title);
		TextView formatTime = (TextView) holder
				.findViewByString(R.string.formatTime);
		TextView descDisplay = (TextView) holder
				.findViewByString(R.string.descDisplay);
		if (bean.isRead == 1 || bean.id <= TOP_MESSAGE) {
			title.setTextColor(0xFFCCCCCC);
			formatTime.setTextColor(0xFFCCCCCC);
			descDisplay.setTextColor(0xFFCCCCCC);
		} else {
			title.setTextColor(0xFF333333);
			formatTime.setTextColor(0xFF666666);
			descDisplay.setTextColor(0xFF666666);
		}
	}

	@Override
	public void onItemClick(int position) {
		MessageResultBean bean = mData.get(position);
		bean.isRead = 1;
		if (bean.id > TOP_MESSAGE) {
			dbHelper.save(bean);
		}
		// Only the clicked row toggles and every other row closes, so at most one message is open
		// at a time.
		for (int i = 0; i < mData.size(); i++) {
			if (i == position) {
				mData.get(i).isOpen = !mData.get(i).isOpen;
			} else {
				mData.get(i).isOpen = false;
			}
		}
		notifyDataSetChanged();
		StatisticBean.onEvent("31", "1");
	}

	@Override
	public boolean onItemLongClick(int position) {
		StatisticBean.onEvent("31", "2");
		return super.onItemLongClick(position);
	}
}
