package unnamed;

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
 * Items are kept in arrival order. sectionStarts gets one entry, keyed 0, 1, 2 and so on, for each
 * run of equal section() values.
 */
public class SectionedAdapter<T extends ISectionBean> extends BaseAdapter
        implements SectionIndexer, StickyListHeadersAdapter {

    private SparseIntArray sectionStarts = new SparseIntArray();
    private List<T> items = new ArrayList<>();

    @Override
    public Object getItem(int i) {
        return getBean(i);
    }

    @Override
    public Object[] getSections() {
        return getSectionTitles();
    }

    public void clear() {
        sectionStarts.clear();
        items.clear();
    }

    /**
     * A null batch counts as empty. The very first item seeds entry 0, so the loop skips it as a
     * repeat. Later batches compare against the section of the last stored item, so a batch that
     * continues the same run adds no entry. A value that comes back after another run gets a new
     * entry.
     */
    public void addItems(List<? extends T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if(items.isEmpty() && !list.isEmpty()){
            sectionStarts.put(0, 0);
        }
        int idx = sectionStarts.size();
        int pos = items.size();
        // With no items yet, the first item of the batch is the previous section.
        int pre = !items.isEmpty() ? items.get(items.size() - 1).section()
                : (list.isEmpty() ? 0 : list.get(0).section());
        for (T it : list) {
            int cur = it.section();
            if (cur != pre){
                pre = cur;
                sectionStarts.put(idx ++, pos);
            }
            pos++;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ISectionBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getBean(position).getView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int i) {
        return getBean(i).section();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return getBean(position).getHeaderView(position, convertView, parent);
    }

    public String[] getSectionTitles(){
        return new String[sectionStarts.size()];
    }

    /**
     * Out-of-range indexes clamp to the first or last entry. With no entries the answer is 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        int index = 0;
        if (sectionStarts.size() != 0) {
            if (sectionIndex >= sectionStarts.size()) {
                sectionIndex = sectionStarts.size() - 1;
            } else if (sectionIndex < 0) {
                sectionIndex = 0;
            }
            index = sectionStarts.get(sectionIndex);
        }
        return index;
    }

    /**
     * Returns the index before the first entry whose value exceeds position. For values {0, 5, 9},
     * position 7 gives 1, 12 gives 2, and anything below the first value gives -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        int index;
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (position < sectionStarts.get(i)) {
                index = i - 1;
                return index;
            }
        }
        index = sectionStarts.size() - 1;
        return index;
    }
}
