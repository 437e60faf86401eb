package luki.x.inject.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import luki.x.XParser;
import luki.x.util.WidgetUtils;

/**
 * A list adapter whose rows bind themselves: each row's layout (defaultLayoutResId, or the layout
 * named by nameGenerator) is filled from its item through the views' contentDescription keys
 * (see XParser.parse), then configViews runs. Clicks on rows of the AdapterView reach
 * onItemClick / onItemLongClick unless the view already has its own item listeners.
 */
public class InjectAdapter<T> extends BaseAdapter {

    protected String TAG = getClass().getSimpleName();
    protected List<T> mData;
    private int mLayoutResId;
    private int mPageIndex = 1;

    public InjectAdapter() {
        this(new ArrayList<T>());
    }

    public InjectAdapter(int layoutResId) {
        this();
        mLayoutResId = layoutResId;
    }

    public InjectAdapter(List<T> dataSet) {
        mData = dataSet != null ? dataSet : new ArrayList<T>();
    }

    protected int defaultLayoutResId() {
        return mLayoutResId;
    }

    /**
     * The name of the layout of the row at {@code position}; null uses defaultLayoutResId.
     */
    protected String nameGenerator(int position) {
        return null;
    }

    /**
     * The background of each row; null leaves the layout's own.
     */
    protected Drawable getSelector() {
        return null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mData.clear();
        mPageIndex = 1;
        notifyDataSetChanged();
    }

    /**
     * Appends one page of items; the next page to ask for moves on by one.
     */
    public void addAll(List<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        mPageIndex++;
        notifyDataSetChanged();
    }

    /**
     * The page a load-more asks for: 1 after clear, one more after each addAll.
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent instanceof AdapterView) {
            listenTo((AdapterView<?>) parent);
        }
        View view = getItemView(position, convertView, parent);
        Drawable selector = getSelector();
        if (selector != null) {
            Drawable.ConstantState state = selector.getConstantState();
            view.setBackgroundDrawable(state != null ? state.newDrawable() : selector);
        }
        return view;
    }

    /**
     * Inflates (or reuses) the row and binds item {@code position} to it.
     */
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        InjectHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof InjectHolder)) {
            Context context = parent.getContext();
            String name = nameGenerator(position);
            int layout = name != null ? WidgetUtils.getRes(context, name, WidgetUtils.ResType.LAYOUT) : defaultLayoutResId();
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            holder = new InjectHolder();
            convertView.setTag(holder);
        } else {
            holder = (InjectHolder) convertView.getTag();
        }
        holder.position = position;
        XParser.INSTANCE.parse(this, getItem(position), convertView, holder);
        configViews(holder, position);
        return convertView;
    }

    /**
     * Called after a row is bound; the holder finds its views by description.
     */
    public void configViews(InjectHolder holder, int position) {
    }

    public void onItemClick(int position) {
    }

    public boolean onItemLongClick(int position) {
        return false;
    }

    private void listenTo(final AdapterView<?> list) {
        if (list.getOnItemClickListener() == null) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int real = WidgetUtils.getRealPosition(parent, position);
                    if (real >= 0 && real < getCount()) {
                        InjectAdapter.this.onItemClick(real);
                    }
                }
            });
        }
        if (list.getOnItemLongClickListener() == null) {
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    int real = WidgetUtils.getRealPosition(parent, position);
                    return real >= 0 && real < getCount() && InjectAdapter.this.onItemLongClick(real);
                }
            });
        }
    }
}
