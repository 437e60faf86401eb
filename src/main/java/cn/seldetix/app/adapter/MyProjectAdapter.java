/*
 * Loads the signed-in user's investment projects page by page and opens a project's detail on tap.
 * The first request uses the task built with the dialog flag, and every later one uses the plain
 * task. Results that arrive while no user is logged in are dropped.
 */
package cn.seldetix.app.adapter;

import cn.seldetix.app.R;
import cn.seldetix.app.Skip;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.bean.StatisticBean;
import unnamed.UserPrefs;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.ExecResult;
import cn.seldetix.app.net.task.Task;

import java.util.List;

import luki.x.task.AsyncResult;

public class MyProjectAdapter extends BaseInjectAdapter<InvestListBean> {

	/**
	 * Cleared in onResult after the first result, success or not, so a failed first load still
	 * switches later requests to the plain task.
	 */
	private boolean isShowDialog = true;
	private Async<List<InvestListBean>> mQueryInvestDetailCoverTask;
	private Async<List<InvestListBean>> mQueryInvestDetailTask;
	
	@Override
	protected int defaultLayoutResId() {
		return R.layout.fragment_mine_item2;
	}

	@Override
	protected void onGetData(int pageIndex) {
		if (mQueryInvestDetailCoverTask == null) {
			mQueryInvestDetailCoverTask = new Async<List<InvestListBean>>(xListView.getContext(), true);
			mQueryInvestDetailTask = new Async<List<InvestListBean>>(xListView.getContext());
		}
		Task.queryInvestDetailList(isShowDialog ? mQueryInvestDetailCoverTask : mQueryInvestDetailTask, pageIndex, listener);
	}

	@Override
	protected void onSuccess(List<InvestListBean> result) {
		// When logged out, super.onSuccess is skipped, so the rows already shown stay unchanged.
		if (UserPrefs.isLoggedIn()) {
			super.onSuccess(result);
		}
	}

	@Override
	protected void onResult(AsyncResult<ExecResult<List<InvestListBean>>> result) {
		super.onResult(result);
		isShowDialog = false;
	}

	@Override
	public void onItemClick(int position) {
		InvestListBean bean = getItem(position);
		Skip.toBuyDetail(xListView.getContext(), bean);
		// Records a statistic event together with the tapped project's id.
		StatisticBean.onEvent("43", "1", bean.projectId);
	}

	@Override
	public boolean onItemLongClick(int position) {
		StatisticBean.onEvent("43", "2");
		return super.onItemLongClick(position);
	}
	
	
}
