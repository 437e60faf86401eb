/*
 * Lists the purchase records of a single project. The project id is read from the arguments bundle
 * in onInitData and then sent with every page request. Its empty state uses its own drawable.
 */
package cn.seldetix.app.adapter;

import android.os.Bundle;

import cn.seldetix.app.R;
import cn.seldetix.app.bean.InvestLogBean;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;

import java.util.List;

@MobClickName("购买记录")
public class ProjectInvestLogAdapter extends BaseInjectAdapter<InvestLogBean> {

	private long mProjectId;
	private Async<List<InvestLogBean>> mProjectInvestLogTask;
	
	@Override
	protected void onInitData(Bundle bundle) {
		super.onInitData(bundle);
		// Reads the key "_ID" and falls back to 0 when it is absent. The bundle itself must not be
		// null, since it is dereferenced directly.
		mProjectId = bundle.getLong("_ID", 0L);
	}

	@Override
	public int getEmptyRes() {
		return R.drawable.empty_invest_log;
	}

	@Override
	protected int defaultLayoutResId() {
		return R.layout.fragment_project_detail_invest_log_item;
	}

	@Override
	protected void onGetData(int pageIndex) {
		if (mProjectInvestLogTask == null) {
			mProjectInvestLogTask = new Async<List<InvestLogBean>>(xListView.getContext());
		}
		Task.projectInvestLog(mProjectInvestLogTask, mProjectId, pageIndex, listener);
	}
	
	
}
