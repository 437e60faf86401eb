/*
 * Supplies a sticky-header list of projects grouped by each bean's integer group, which also
 * indexes mSectionData for category names. setData cancels the previous countdown tasks, starts
 * one for each project that ProjectUtils.isCountdown accepts, sorts the list by group, records
 * where each group run begins in mSectionIndices, and restarts the handler. The handler recomputes
 * each project's count from its start and system times, refreshes the list, and reposts itself
 * every second while any project has not yet started. Rows and headers come from the object built
 * by DexExtensionLoader.wrapWithExtension around a ProjectUtils, and getView then sets 5dp margins
 * between rows of the same category.
 */
package cn.seldetix.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import cn.seldetix.app.bean.ProjectBean;
import cn.seldetix.app.bean.ProjectCategoryBean;
import cn.seldetix.app.extra.IProjectListAdapter;
import cn.seldetix.app.utils.ProjectUtils;
import unnamed.DexExtensionLoader;
import unnamed.ToastUtil;
import cn.seldetix.app.view.CountDownView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProjectListAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {

	private Context context;
	private List<ProjectBean> mData = new ArrayList<ProjectBean>();
	private IProjectListAdapter iProjectListAdapter;
	private ProjectCategoryBean[] mSectionData;
	/**
	 * Running countdown tasks keyed by project title; with duplicate titles only the last task
	 * stays in the map, and getView hands the whole map to the row builder.
	 */
	private Map<String, CountDownView.CountDownTimeTask> mCountDownTaskList = new HashMap<String, CountDownView.CountDownTimeTask>();
	/**
	 * Start position of each group run in mData after sorting, one entry per distinct group, which
	 * is why setData trims it to that count at the end.
	 */
	public int[] mSectionIndices;

	public ProjectListAdapter(Context context) {
		super();
		this.context = context;
		iProjectListAdapter = DexExtensionLoader.wrapWithExtension(context, new ProjectUtils(), null);
	}

	/**
	 * mSectionIndices is first sized to the category count as an upper bound, so data must hold no
	 * more distinct groups than mSectionData has entries; slot 0 stays 0 as the start of the first
	 * run.
	 */
	public void setData(List<ProjectBean> data,
			final ProjectCategoryBean[] mSectionData) {
		// 数据分组
		mSectionIndices = new int[mSectionData.length];
		this.mSectionData = mSectionData;
		if (data == null) {
			data = new ArrayList<ProjectBean>();
		}
		// Stop the previous data's countdowns before the map is cleared, otherwise they would keep
		// running with nothing left to cancel them.
		for (String key : mCountDownTaskList.keySet()) {
			mCountDownTaskList.get(key).cancel(true);
		}
		mCountDownTaskList.clear();

		for (ProjectBean b : data) {
			if (ProjectUtils.isCountdown(b)) {
				// 倒计时任务
				CountDownView.CountDownTimeTask countDownTask = new CountDownView.CountDownTimeTask();
				countDownTask.execute(b);
				mCountDownTaskList.put(b.title, countDownTask);
			}

		}

		// Sorts the caller's list in place, and that same list becomes mData; items of one group
		// end up adjacent, so runs can be found by comparing neighbours.
		Collections.sort(data, new Comparator<ProjectBean>() {

			@Override
			public int compare(ProjectBean lhs, ProjectBean rhs) {
				return lhs.group - rhs.group;
			}
		});
		// Counting starts at 1 because slot 0 already marks the first run. Example: groups
		// [0,0,1,2,2] give indices [0,2,3] and position 3; empty data gives 0 and an empty array.
		int position = data.isEmpty() ? 0 : 1;
		if (data.size() > 1) {
			for (int i = 1; i < data.size(); i++) {
				ProjectBean c = data.get(i);
				ProjectBean l = data.get(i - 1);
				if (c.group != l.group) {
					mSectionIndices[position++] = i;
				}
			}
		}
		mSectionIndices = Arrays.copyOf(mSectionIndices, position);
		mData = data;
		// Removing pending ticks first keeps a single one-second loop running when setData is
		// called again.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ProjectBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectBean value = getItem(position);
		View view = iProjectListAdapter.getView(convertView, parent, value,
				mCountDownTaskList);
		// Relies on the row builder tagging every row with a ProjectUtils.ViewHolder.
		ProjectUtils.ViewHolder holder = (ProjectUtils.ViewHolder) view.getTag();
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.item
				.getLayoutParams();
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.ivTag
				.getLayoutParams();
		String adapterDate = mSectionData[value.group].categoryName;
		// Neighbours are compared by category name; the first and last rows compare with
		// themselves.
		String adapterDateLastData = mSectionData[getItem(position > 0 ? position - 1
				: position).group].categoryName;
		String adapterDateNextData = mSectionData[getItem(position < mData.size() - 1 ? position + 1
				: position).group].categoryName;
		// A row gets 5dp top space only when the previous row shares its category, so a category's
		// first row sits flush under its header; bottom space is dropped only when the next row's
		// category differs.
		if (position != 0 && adapterDate.equals(adapterDateLastData)) {
			params.topMargin = ToastUtil.dpToPx(context, 5);
			p.topMargin = ToastUtil.dpToPx(context, 5);
		} else {
			params.topMargin = 0;
			p.topMargin = 0;
		}
		if (!adapterDate.equals(adapterDateNextData)) {
			params.bottomMargin = 0;
		} else {
			params.bottomMargin = ToastUtil.dpToPx(context, 5);
		}
		return view;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return iProjectListAdapter.getHeaderView(convertView, parent,
				getItem(position), mSectionData);
	}

	@Override
	public ProjectCategoryBean[] getSections() {
		return mSectionData;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last one
		if (mSectionIndices.length == 0) {
			return 0;
		}
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	/**
	 * Returns the last run starting at or before position: with indices [0,2,3], position 2 stops
	 * at i=2 and returns 1; with no runs it returns -1.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;

	}

	@Override
	public long getHeaderId(int position) {
		// Header id is the group, so the sticky list starts a new header whenever the group
		// changes.
		return mData.get(position).group;
	}

	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * builds the adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				boolean isNeedCountTime = false;
				for (int i = 0; i < mData.size(); i++) {
					ProjectBean goods = mData.get(i);
					Date d1 = new Date(goods.currentSystemTime);
					Date d2 = new Date(goods.startTime);
					// Count is the time left minus one second: a start 5000 ms after the system
					// time gives 4000; a start at or before it gives 0 and does not keep the loop
					// alive.
					long diff = d2.getTime() - d1.getTime();
					if (diff > 0) {
						isNeedCountTime = true;
						goods.count = diff - 1000;
					} else {
						goods.count = 0L;
					}
				}
				ProjectListAdapter.this.notifyDataSetChanged();
				if (isNeedCountTime) {
					handler.sendEmptyMessageDelayed(1, 1000);
				}

				break;
			}
			super.handleMessage(msg);
		};
	};

}
