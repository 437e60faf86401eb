/*
 * Loads projects of one status page by page through Task.moreProject and draws each row with
 * ProjectUtils, opening the project's detail screen on click and logging a statistics event.
 * onInitData must run before fetching so status is set, and setupListView must supply the list
 * view before the first onGetData, whose context builds the single Async reused for every page.
 * The ListPage methods forward to the matching BaseInjectAdapter methods.
 */
package cn.seldetix.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.seldetix.app.R;
import cn.seldetix.app.Skip;
import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.StatisticBean;
import cn.seldetix.app.extra.MobClickName;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.Task;
import cn.seldetix.app.utils.ProjectUtils;
import cn.seldetix.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Alias;
import unnamed.ListPage;

/**
 * A paged list of projects whose status comes from the "_TYPE" bundle entry, shown by
 * StoneListFragment (as a ListPage) from the project list's "more" icon.
 */
@MobClickName("已售罄")
@Alias("已售罄")
public class ProjectMoreAdapter extends BaseInjectAdapter<ProjectBean> implements ListPage {

	/**
	 * Captured from the first row's parent in getItemView; onItemClick uses it, so it stays null
	 * until a row has been drawn.
	 */
	private Context context;
	private int status;
	private Async<List<ProjectBean>> mMoreProjectTask;

	@Override
	public void addAll(List<? extends ProjectBean> data) {
		// A null page becomes an empty list before reaching the base class.
		if (data == null) {
			data = new ArrayList<ProjectBean>();
		}
		super.addAll(data);
	}

	@Override
	public void onInitData(Bundle bundle) {
		// Bundle.getInt yields 0 when the "_TYPE" key is absent.
		status = bundle.getInt("_TYPE");
	}

	@Override
	protected int defaultLayoutResId() {
		return R.layout.fragment_project_list_item;
	}

	@Override
	protected void onGetData(int pageIndex) {
		if (mMoreProjectTask == null) {
			mMoreProjectTask = new Async<List<ProjectBean>>(
					xListView.getContext());
		}
		Task.moreProject(mMoreProjectTask, status, pageIndex, listener);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (context == null) {
			context = parent.getContext();
		}
		// A fresh ProjectUtils per row, passing null where ProjectListAdapter passes its countdown
		// task map.
		return new ProjectUtils().getView(convertView, parent,
				getItem(position), null);
	}

	@Override
	public boolean pullLoadEnable() {
		return true;
	}

	@Override
	public boolean pullRefreshEnable() {
		return true;
	}

	@Override
	public void onItemClick(int position) {
		ProjectBean b = getItem(position);
		Skip.toProjectDetail(context, b);
		StatisticBean.onEvent("27", "1", b.id);
	}

	@Override
	public void reload() {
		destroy();
	}

	@Override
	public void loadPage(int pageIndex) {
		getData(pageIndex);
	}

	@Override
	public boolean isPullToRefreshEnabled() {
		return pullRefreshEnable();
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return pullLoadEnable();
	}

	@Override
	public void setupListView(XListView listView) {
		setXListView(listView);
	}

	@Override
	public List<View> createListHeaderViews(XListView listView) {
		return getHeader(listView);
	}

	@Override
	public List<View> createListFooterViews(XListView listView) {
		return getFooter(listView);
	}

	@Override
	public List<View> createHeaderViews(ViewGroup container) {
		return getFixedHeader(container);
	}

	@Override
	public List<View> createFooterViews(ViewGroup container) {
		return getFixedFooter(container);
	}

	@Override
	public void readArguments(Bundle args) {
		setArguments(args);
	}
}
