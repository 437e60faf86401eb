/*
 * Loads the full investment record page by page and opens a record's detail when it is tapped. One
 * task object is created lazily and reused for every page.
 */
package cn.seldetix.app.adapter;

import cn.seldetix.app.R;
import cn.seldetix.app.Skip;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;

import java.util.List;

@MobClickName("投资记录")
public class MyProjectMoreAdapter extends BaseInjectAdapter<InvestListBean> {

	private Async<List<InvestListBean>> mQueryInvestDetailTask;
	
	@Override
	protected int defaultLayoutResId() {
		return R.layout.fragment_mine_more_item;
	}

	@Override
	protected void onGetData(int pageIndex) {
		if (mQueryInvestDetailTask == null) {
			mQueryInvestDetailTask = new Async<List<InvestListBean>>(xListView.getContext());
		}
		// 全部投资记录
		Task.queryAllInvestDetail(mQueryInvestDetailTask, pageIndex, listener);
	}

	@Override
	public void onItemClick(int position) {
		// The base click handling runs before the navigation to the detail screen.
		super.onItemClick(position);
		InvestListBean bean = getItem(position);
		Skip.toBuyDetail(xListView.getContext(), bean);
	}
	
	
}
