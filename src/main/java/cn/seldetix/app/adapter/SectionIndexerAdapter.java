/*
 * Drives a sticky-header list of items that render their own rows and headers and report a
 * section() number. addAll appends items and records in mSectionIndices, keyed by run ordinal, the
 * section value of each new run; getHeaderId returns the item's section so headers change along
 * with it. Start positions are not stored, so getPositionForSection and getSectionForPosition
 * rescan mData through getStartPosition on every call.
 */
package cn.seldetix.app.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import cn.seldetix.app.bean.ISectionBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 支持sticky adapter
 * 
 */
public class SectionIndexerAdapter<T extends ISectionBean> extends BaseAdapter
		implements StickyListHeadersAdapter, SectionIndexer {
	private SparseIntArray mSectionIndices = new SparseIntArray();
	private List<T> mData = new ArrayList<T>();

	public void clear() {
		mSectionIndices.clear();
		mData.clear();
	}

	public void addAll(List<? extends T> data) {
		if (data == null) {
			data = new ArrayList<T>();
		}

		// 数据分组
		if (mData.isEmpty() && !data.isEmpty()) {
			mSectionIndices.put(0, data.get(0).section());
		}
		// Appending continues from the last recorded section: sections [3,3,5] on an empty adapter
		// record {0:3,1:5}, and a later [5,7] adds only {2:7}; with nothing recorded, get(-1)
		// yields the default 0.
		int position = mSectionIndices.size();
		int lastFlag = mSectionIndices.get(position - 1);
		for (T b : data) {
			int flag = b.section();
			if (flag != lastFlag) {
				lastFlag = flag;
				mSectionIndices.put(position++, flag);
			}
		}

		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ISectionBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(position, convertView, parent);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return getItem(position)
				.getHeaderView(position, convertView, parent);
	}

	@Override
	public String[] getSections() {
		// Holds one null entry per recorded run.
		String[] mSectionData = new String[mSectionIndices.size()];
		return mSectionData;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last one
		if (mSectionIndices.size() == 0) {
			return 0;
		}
		if (section >= mSectionIndices.size()) {
			section = mSectionIndices.size() - 1;
		} else if (section < 0) {
			section = 0;
		}
		return getStartPosition(section);
	}

	/**
	 * Returns the adapter position where the given section ordinal starts.
	 */
	private int getStartPosition(int section) {
		// Counts section changes between neighbours until the requested ordinal: sections
		// [3,3,5,5,7] give 2 for section 1 and 4 for section 2; ordinal 0, or one beyond the last
		// run, returns 0.
		int ordinal = 0;
		for (int i = 1; i < mData.size(); i++) {
			if (mData.get(i).section() != mData.get(i - 1).section()
					&& ++ordinal == section) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.size(); i++) {
			if (position < getStartPosition(i)) {
				return i - 1;
			}
		}
		return mSectionIndices.size() - 1;

	}

	@Override
	public long getHeaderId(int position) {
		return getItem(position).section();
	}
}
