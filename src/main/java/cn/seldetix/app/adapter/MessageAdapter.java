/*
 * Shows the user's personal messages page by page and handles clicks on them. A tap opens the
 * message's action, and an unread message is also fetched so its row can turn read. A long press
 * asks for confirmation and then deletes the message on the server before removing its row.
 */
package cn.seldetix.app.adapter;

import android.view.View;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.PersonalMessageBean;
import cn.seldetix.app.extra.ActionTools;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;
import unnamed.ToastUtil;
import unnamed.MessageDialog;

import java.util.List;

import luki.x.inject.content.InjectHolder;

@MobClickName("个人消息")
public class MessageAdapter extends BaseInjectAdapter<PersonalMessageBean> {

	private Async<List<PersonalMessageBean>> mMessageTask;
	private Async<PersonalMessageBean> mPersonalMessageTask;
	protected Async<String> mDeletePersonalMessageTask;
	
	@Override
	public int getEmptyRes() {
		return R.drawable.empty_message;
	}

	@Override
	protected int defaultLayoutResId() {
		return R.layout.fragment_message_item;
	}

	@Override
	protected void onGetData(int pageIndex) {
		if (mMessageTask == null) {
			mMessageTask = new Async<List<PersonalMessageBean>>(xListView.getContext());
		}
		// The inherited listener receives the page result, as in the other paged adapters here.
		Task.personalMessage(mMessageTask, pageIndex, listener);
	}

	@Override
	public void configViews(InjectHolder holder, int position) {
		TextView formatTime = (TextView) holder.findViewByString(R.string.formatTime);
		TextView descDisplay = (TextView) holder.findViewByString(R.string.descDisplay);
		// The colour is set on every bind, so recycled rows never keep another colour.
		formatTime.setTextColor(0XFF666666);
		descDisplay.setTextColor(0XFF666666);
	}

	@Override
	public void onItemClick(int position) {
		final PersonalMessageBean bean = mData.get(position);
		if (mPersonalMessageTask == null) {
			mPersonalMessageTask = new Async<PersonalMessageBean>(xListView.getContext());
		}
		// Only unread messages are fetched. The bean is marked read only after that request
		// succeeds, while the action below runs at once whatever the request's outcome.
		if (bean.isRead != 1) {
			Task.personalMessageDetail(mPersonalMessageTask, bean.id, new Async.TaskBack<PersonalMessageBean>() {
				@Override
				public void onSuccess(PersonalMessageBean result) {
					bean.isRead = 1;
					notifyDataSetChanged();
				}
			});
		}
		ActionTools.toAction(bean.action, bean.ext).doAction();
	}

	@Override
	public boolean onItemLongClick(final int position) {
		if (mDeletePersonalMessageTask == null) {
			// Built once with the extra flag and reused for every deletion.
			mDeletePersonalMessageTask = new Async<String>(xListView.getContext(), true);
		}
		final MessageDialog dialog = new MessageDialog(xListView.getContext());
		dialog.setMessage("是否删除该消息？");
		dialog.setLeftButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton("删除", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The item is looked up by the long-pressed position only when deletion is
				// confirmed. On success that row is dismissed and the returned text is shown
				// through ToastUtil.show.
				Task.deletePersonalMessage(mDeletePersonalMessageTask, getItem(position).id, new Async.TaskBack<String>() {
					@Override
					public void onSuccess(String result) {
						xListView.dismiss(position);
						ToastUtil.show(result);
					}
				});
			}
		});
		dialog.show();
		// Returns true so the long press is consumed and not handled further.
		return true;
	}

}
