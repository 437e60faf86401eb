/*
 * Base for paged lists shown in an XListView: the list calls loadPage, which records the page
 * number and asks the subclass's loadPage2 to start a request that reports back through the shared
 * loadCallback. Success goes through onDataLoaded to showList, which clears on page 1, decides
 * whether more pages exist, and either shows an empty image or adds the rows; it then tells an
 * optional DataListener. Errors stop the refresh and load-more indicators. Each row is wrapped in
 * a swipe container whose front holds the injected content view and whose back holds a delete
 * button.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldetix.app.R;
import cn.seldetix.app.net.task.ExecResult;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import luki.x.inject.content.InjectAdapter;
import luki.x.task.AsyncResult;

public abstract class PagedListAdapter<T> extends InjectAdapter<T> implements XListView.ISwipe<T>,
        ListPage, CommonConstants {

    private static final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Pages are 1-based; page 1 means a fresh load that replaces the current rows.
     */
    protected int pageNumber = 1;
    /**
     * Subclasses pass this single callback to every request, so all pages share the same success
     * and error path.
     */
    protected LoadCallback loadCallback = new LoadCallback();

    public PagedListAdapter() {
    }

    public PagedListAdapter(int layoutId) {
        super(layoutId);
    }

    public PagedListAdapter(List<T> data) {
        super(data);
    }

    @Override
    public final void readArguments(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The subclass hook runs before the empty image id is read, so it can set up whatever
        // getEmptyImageResId returns; the base getter returns the field unchanged.
        onPreCreate(bundle);
        emptyImageResId = getEmptyImageResId();
    }

    public int getEmptyImageResId() {
        return emptyImageResId;
    }

    protected void onError(int errCode, String errorMsg) {
        listView.stopRefresh();
        listView.stopLoadMore();

        // resetList stops both indicators again and does nothing more, so the current rows stay in
        // place after an error.
        loadCallback.resetList(errCode, errorMsg);
    }

    protected void onRequestResult(AsyncResult<ExecResult<List<T>>> result) {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    protected void onDataLoaded(List<T> data) {
        listView.stopRefresh();
        listView.stopLoadMore();

        showList(data);

        notifyDataListener(data);
    }

    public void notifyDataListener(List<T> data) {
        if (dataListener != null) {
            dataListener.onPageLoaded(pageNumber, data);
        }
    }

    public void setDataListener(DataListener<T> dataListener) {
        this.dataListener = dataListener;
    }

    private DataListener<T> dataListener;

    protected void onPreCreate(Bundle bundle) {
    }

    protected XListView listView;

    @Override
    public void setupListView(XListView listView) {
        this.listView = listView;
    }

    @Override
    public final void loadPage(int pageNumber) {
        // The number is stored before the request starts because showList and notifyDataListener
        // read it when the response comes back.
        this.pageNumber = pageNumber;
        loadPage2(pageNumber);
    }
    public interface DataListener<T> {

        void onPageLoaded(int pageNumber, List<T> data);
    }

    private ImageView emptyView;
    private int emptyImageResId;

    protected void showList(List<? extends T> data) {
        if (pageNumber == 1) {
            clear();
            listView.stopRefresh();
        }

        if (data == null) {
            data = new ArrayList<T>();
        }

        // A page shorter than 10 is treated as the last one: 7 rows call finishLoadMore, while 10
        // rows only stop the spinner and keep load-more open.
        if (data.size() < 10) {
            listView.finishLoadMore();
        } else {
            listView.stopLoadMore();
        }

        // An empty first page with an empty image set replaces any old placeholder with a new one
        // as tall as the list, and no rows are added; otherwise the placeholder is removed and the
        // rows are appended.
        if (emptyImageResId != 0 && pageNumber == 1 && data.isEmpty()) {
            listView.removeHeaderView(emptyView);
            emptyView = new ImageView(listView.getContext());
            emptyView.setImageResource(emptyImageResId);
            emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // consumes clicks on the empty placeholder
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, listView.getHeight());
            emptyView.setLayoutParams(params);
            listView.addHeaderView(emptyView);
        } else {
            listView.removeHeaderView(emptyView);
            addAll(data);
        }
    }

    protected abstract void loadPage2(int pageNumber);

    class LoadCallback extends ApiCallback<List<T>> {

        private LoadCallback() {
        }

        @Override
        public void onSuccess(List<T> objects) {
            onDataLoaded(objects);
        }

        @Override
        public void onError2(int errCode, String errMessage) {
            onError(errCode, errMessage);
        }

        public void resetList(int errCode, String errorMsg) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @Override
    protected Drawable getSelector() {
        return transparentDrawable;
    }

    private boolean swipeEnable;

    @Override
    protected View getItemView(final int position, View view, final ViewGroup group) {
        ItemHolder holder;
        if (view == null) {
            // The content view is made once per row by the inject base and kept in the holder,
            // then refilled when the row is reused.
            View contentView = super.getItemView(position, null, group);
            view = LayoutInflater.from(group.getContext()).inflate(R.layout.xlistview_package_row, group, false);
            holder = new ItemHolder(view);
            // The swipe back view and clickable front are set only when a row is first created, so
            // rows made before setEnableSwipe keep their earlier state.
            if (swipeEnable) {
                holder.backView.setVisibility(View.VISIBLE);
                holder.frontView.setClickable(true);
            }

            holder.contentView = contentView;
            holder.frontView.addView(holder.contentView);

            holder.deleteButton.setTag(holder.contentView);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
            super.getItemView(position, holder.contentView, group);
        }
        if (swipeEnable) {
            holder.deleteText.setText(getDeleteLabel(position));

            // The listener is replaced on each bind because the captured position changes when the
            // row is reused.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    group.clearFocus();
                    onDeleteItem(position);
                }
            });
        }
        if (group instanceof XListView) {
            ((XListView) group).recycle(view, position);
        }
        return view;
    }

    protected CharSequence getDeleteLabel(int position) {
        return "";
    }

    public void onDeleteItem(int position) {

        Log.e(TAG, "onDeleteItem");
    }

    @Override
    public void setEnableSwipe(boolean enabled) {
        this.swipeEnable = enabled;
    }

    @Override
    public boolean isItemEnableSlide(int position) {
        return false;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Reload only calls the onRefreshStart hook, which does nothing in the base class.
     */
    @Override
    public final void reload() {
        onRefreshStart();
    }

    protected void onRefreshStart() {

    }

    @Override
    public List<View> createFooterViews(ViewGroup parent) {
        return null;
    }

    @Override
    public List<View> createHeaderViews(ViewGroup parent) {
        return null;
    }

    @Override
    public List<View> createListHeaderViews(XListView list) {
        return null;
    }

    @Override
    public List<View> createListFooterViews(XListView list) {
        return null;
    }

    /**
     * Holds the parts of the swipe container: the back view with the delete button and its text,
     * and the front view wrapping the content view.
     */
    class ItemHolder {

        ItemHolder(View view) {
            backView = (ViewGroup) view.findViewById(R.id.swipelist_backview);
            deleteButton = view.findViewById(R.id.delete);
            frontView = (ViewGroup) view.findViewById(R.id.swipelist_frontview);
            deleteText = (TextView) view.findViewById(R.id.xlistview_delete_text);
        }

        private ViewGroup backView;
        private View deleteButton;
        private TextView deleteText;
        private ViewGroup frontView;
        private View contentView;
    }
}
