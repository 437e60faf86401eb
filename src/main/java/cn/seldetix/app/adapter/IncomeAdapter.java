/*
 * Loads the income list into an XListView. onGetData asks Task.allInterestDetail for one page,
 * writes the signed total into the header view, then passes result.ddbList to finishLoadData.
 * getHeader must run before a result arrives, because the success callback writes to the TextView
 * it stores. Only the first request uses the task built with the extra constructor flags.
 */
package cn.seldetix.app.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.Skip;
import cn.seldetix.app.bean.AllIncomeBean;
import cn.seldetix.app.bean.InvestListBean;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;
import cn.seldetix.app.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@MobClickName("收入列表")
public class IncomeAdapter extends BaseInjectAdapter<InvestListBean> {

	private TextView vTotal;
	/**
	 * True only until the first request has been issued, so only that first call uses
	 * mAllInterestDetailCoverTask.
	 */
	private boolean isShowCover = true;
	private Async<AllIncomeBean> mAllInterestDetailCoverTask;
	private Async<AllIncomeBean> mAllInterestDetailTask;
	
	@Override
	public List<View> getHeader(XListView xListView) {
		View header = View.inflate(xListView.getContext(), R.layout.fragment_income_header, null);
		vTotal = (TextView) header.findViewById(R.id.income_total);
		List<View> list = new ArrayList<View>();
		list.add(header);
		return list;
	}

	@Override
	protected void onGetData(int pageIndex) {
		// Both tasks are created together, so checking one of them is enough.
		if (mAllInterestDetailTask == null) {
			mAllInterestDetailTask = new Async<AllIncomeBean>(xListView.getContext());
			mAllInterestDetailCoverTask = new Async<AllIncomeBean>(xListView.getContext(), true, false);
		}
		Task.allInterestDetail(isShowCover ? mAllInterestDetailCoverTask : mAllInterestDetailTask, pageIndex, new Async.TaskBack<AllIncomeBean>() {
			@Override
			public void onSuccess(AllIncomeBean result) {
				if (result != null) {
					double allInterest = result.allInterest;
					String format;
					// The colour follows the sign: 12.5 gives red "12.50", 0 gives dark grey
					// "0.00", and -3 gives green "-3.00".
					if (allInterest > 0) {
						format = "<FONT COLOR='#FF0000'>%.2f</FONT>";
					} else if (allInterest == 0) {
						format = "<FONT COLOR='#333333'>%.2f</FONT>";
					} else {
						format = "<FONT COLOR='#329801'>%.2f</FONT>";
					}
					String html = String.format(Locale.getDefault(), format, allInterest);
					vTotal.setText(Html.fromHtml(html));
					finishLoadData(result.ddbList);
				}
			}
		});
		// Cleared as soon as the request is issued, not when it completes, so a refresh before the
		// first reply already uses the plain task.
		isShowCover = false;
	}

	@Override
	public boolean pullLoadEnable() {
		// Only pull-to-refresh applies here.
		return false;
	}

	@Override
	public void onItemClick(int position) {
		InvestListBean bean = getItem(position);
		// Copies investDetailId into id before navigating, which overwrites the item's id in the
		// list.
		bean.id = bean.investDetailId;
		Skip.toBuyDetail(xListView.getContext(), bean);
	}

	@Override
	protected int defaultLayoutResId() {
		return R.layout.fragment_income_item;
	}
	
}
