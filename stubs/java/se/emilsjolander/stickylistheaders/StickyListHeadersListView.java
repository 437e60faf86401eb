package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.seldetix.app.view.XListView;

/**
 * Replacement for the sticky-headers list (the fork that runs over the app's XListView). Each row
 * that starts a section carries its section header above it, and the header of the section at
 * the top of the list stays pinned there while the list scrolls.
 */
public class StickyListHeadersListView extends FrameLayout {

    private final XListView list;
    private final FrameLayout pinned;
    private StickyListHeadersAdapter adapter;
    private View pinnedHeader;
    private long pinnedId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new XListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pinned = new FrameLayout(context);
        addView(pinned, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updatePinnedHeader(firstVisibleItem);
            }
        });
    }

    public XListView getXListView() {
        return list;
    }

    public void setXListViewListener(XListView.XListViewListener listener) {
        list.setXListViewListener(listener);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        pinnedId = Long.MIN_VALUE;
        list.setAdapter(new SectionAdapter());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        list.setOnItemLongClickListener(listener);
    }

    public void setDivider(Drawable divider) {
        list.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        list.setDividerHeight(height);
    }

    @Override
    public void setVerticalFadingEdgeEnabled(boolean enabled) {
        list.setVerticalFadingEdgeEnabled(enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        list.setVerticalScrollBarEnabled(enabled);
    }

    private boolean startsSection(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void updatePinnedHeader(int firstVisibleItem) {
        int position = firstVisibleItem - list.getHeaderViewsCount();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            pinned.setVisibility(View.GONE);
            return;
        }
        long id = adapter.getHeaderId(position);
        if (id != pinnedId || pinnedHeader == null) {
            pinnedId = id;
            View header = adapter.getHeaderView(position, pinnedHeader, pinned);
            if (header != pinnedHeader) {
                pinned.removeAllViews();
                pinned.addView(header);
                pinnedHeader = header;
            }
        }
        pinned.setVisibility(View.VISIBLE);
    }

    /** Wraps each row with its section header when the row starts a section. */
    private class SectionAdapter extends BaseAdapter {

        SectionAdapter() {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    pinnedId = Long.MIN_VALUE;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            View oldHeader = null, oldItem = null;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
            } else {
                oldHeader = (View) row.getTag();
                oldItem = row.getChildAt(row.getChildCount() - 1);
            }
            row.removeAllViews();
            if (startsSection(position)) {
                View header = adapter.getHeaderView(position, oldHeader, row);
                row.setTag(header);
                row.addView(header);
            }
            row.addView(adapter.getView(position, oldItem, row));
            return row;
        }
    }
}
