/*
 * Base for paged list adapters bound to an XListView: it turns a page request into a network call,
 * turns the reply into list content, and wraps each row so it can slide open to a delete button.
 * The list calls setXListView and setArguments first, then getData with a page number. getData
 * stores the page and calls the subclass's onGetData, which starts a task with listener. The
 * listener routes each reply to onResult, which stops the refresh and load-more indicators, then
 * to onSuccess, which fills the list and notifies onBackListener, or to onFailed, which subclasses
 * may override before the default handling runs.
 */
package cn.seldetix.app.adapter;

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
import unnamed.CommonConstants;
import cn.seldetix.app.net.task.Async;
import cn.seldetix.app.net.task.ExecResult;
import cn.seldetix.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import luki.x.inject.content.InjectAdapter;
import luki.x.task.AsyncResult;

public abstract class BaseInjectAdapter<T> extends InjectAdapter<T> implements XListView.ISwipe<T>, CommonConstants, IAdapter {
    /**
     * One transparent drawable is shared by every instance as the row selector.
     */
    private static final ColorDrawable COLOR_DRAWABLE = new ColorDrawable(0);
    protected XListView xListView; //列表
    /**
     * Set by getData before each request and read when the reply arrives; 1 means a first page or
     * a refresh.
     */
    protected int requestPage = 1; //请求页码
    private boolean mEnableSlide; //启用侧滑
    protected SimpleTaskBack listener = new SimpleTaskBack();
    /**
     * Stays zero until setArguments calls getEmptyRes; zero turns off the empty-page header.
     */
    private int emptyRes; //空提示

    private OnBackListener<T> onBackListener;

    public BaseInjectAdapter() {
        super();
    }

    public BaseInjectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseInjectAdapter(List<T> dataSet) {
        super(dataSet);
    }

    /**
     * A null bundle is replaced so onInitData can always read from it. emptyRes is read after
     * onInitData, so an override of getEmptyRes may rely on values set there.
     */
    @Override
    public final void setArguments(Bundle bundle) {
        if (bundle == null) bundle = new Bundle();
        onInitData(bundle);
        emptyRes = getEmptyRes();
    }

    public int getEmptyRes() {
        return emptyRes;
    }

    /**
     * Bridges task callbacks into the adapter's overridable methods; onSuperFailed lets the
     * adapter still reach the callback's default failure handling, which its own onFailed would
     * otherwise replace.
     */
    private class SimpleTaskBack extends Async.TaskBack<List<T>> {

        @Override
        public void onResult(AsyncResult<ExecResult<List<T>>> result) {
            // Indicators are stopped on every reply, success or failure, before the callback's own
            // end handling runs.
            BaseInjectAdapter.this.onResult(result);
            super.onResult(result);
        }

        @Override
        public void onSuccess(List<T> result) {
            BaseInjectAdapter.this.onSuccess(result);
        }

        @Override
        public void onFailed(int code, String msg) {
            BaseInjectAdapter.this.onFailed(code, msg);
        }

        public void onSuperFailed(int code, String msg) {
            super.onFailed(code, msg);
        }
    }

    /**
     * 任务失败的处理
     */
    protected void onFailed(int code, String msg) {
        // By default failures return to the task callback's own onFailed; subclasses override this
        // method to handle chosen codes first.
        listener.onSuperFailed(code, msg);
    }

    /**
     * 任务结束
     */
    protected void onResult(AsyncResult<ExecResult<List<T>>> result) {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * 任务成功的处理
     */
    protected void onSuccess(List<T> objects) {
        // The list is filled before the back listener is told, so the listener sees the updated
        // adapter.
        finishLoadData(objects);
        onBack(objects);
    }

    public void onBack(List<T> objects) {
        if (onBackListener != null) {
            // The listener receives the requested page, which is the page these objects belong to.
            onBackListener.onBack(requestPage, objects);
        }
    }

    public void setOnBackListener(OnBackListener<T> onBackListener) {
        this.onBackListener = onBackListener;
    }

    public interface OnBackListener<T> {
        void onBack(int page, List<T> objects);
    }

    protected void onInitData(Bundle bundle) {
    }

    @Override
    public void setXListView(XListView xListView) {
        this.xListView = xListView;
    }

    @Override
    public final void getData(int pageIndex) {
        // Recording the page first lets finishLoadData and onBack treat the reply by page, for
        // example clearing the list when the page is 1.
        requestPage = pageIndex;
        onGetData(pageIndex);
    }

    protected abstract void onGetData(int pageIndex);

    protected void finishLoadData(List<? extends T> objects) {
        // Page 1 replaces the list, so old rows are cleared before new ones are added.
        if (requestPage == 1) {
            clear();
            xListView.stopRefresh();
        }

        if (objects == null) {
            objects = new ArrayList<>();
        }

        // Fewer than 10 items counts as the last page: with 7 items load-more is finished, while
        // with 10 it is only stopped so another page can be pulled.
        if (objects.size() < 10) {
            xListView.finishLoadMore();
        } else {
            xListView.stopLoadMore();
        }

        // An empty first page with an empty drawable swaps in a fresh image header; any other
        // reply removes the old header and appends the items.
        if (emptyRes != 0 && requestPage == 1 && objects.isEmpty()) {
            xListView.removeHeaderView(vEmptyHeaderView);
            vEmptyHeaderView = new ImageView(xListView.getContext());
            vEmptyHeaderView.setImageResource(emptyRes);
            vEmptyHeaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The empty listener makes the image clickable without giving it any action.
            vEmptyHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // A width of -1 matches the parent and the height equals the list's current height, so
            // the image fills the visible list.
            vEmptyHeaderView.setLayoutParams(new AbsListView.LayoutParams(-1, xListView.getHeight()));
            xListView.addHeaderView(vEmptyHeaderView);
        } else {
            xListView.removeHeaderView(vEmptyHeaderView);
            addAll(objects);
        }

    }

    private ImageView vEmptyHeaderView;

    @Override
    protected Drawable getSelector() {
        return COLOR_DRAWABLE;
    }

    /**
     * Each row is the injected item view placed in the front layer of xlistview_package_row, whose
     * back layer holds the delete button.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View itemView;
        if (convertView == null) {
            // On first creation the item view is built with nothing to reuse and then added to the
            // wrapper; on reuse the stored content view is rebound instead.
            itemView = super.getItemView(position, null, parent);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlistview_package_row, parent, false);
            holder = new ViewHolder(convertView);
            // Swipe settings are applied only when a wrapper is first created.
            if (mEnableSlide) {
                holder.deleteHolder.setVisibility(View.VISIBLE);
                holder.contentHolder.setClickable(true);
            }
            holder.contentHolder.addView(holder.content = itemView);
            holder.delete.setTag(holder.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            super.getItemView(position, holder.content, parent);
        }
        if (mEnableSlide) {
            holder.tvDelete.setText(getDeleteText(position));
            // The listener is set on every bind so it captures this call's position, not the
            // position the row was first built for.
            holder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Focus is cleared on the list before the item is deleted.
                    parent.clearFocus();
                    onDeleteItem(position);
                }
            });
        }

        // Lets the XListView register the wrapper for this position.
        if (parent instanceof XListView) {
            ((XListView) parent).recycle(convertView, position);
        }
        return convertView;
    }

    /**
     * Empty by default; swipe-enabled subclasses supply the button text.
     */
    protected CharSequence getDeleteText(int position) {
        return "";
    }

    /**
     * The default only logs; subclasses override this to act on the item.
     */
    public void onDeleteItem(int position) {
        Log.e(TAG, "onDeleteItem");

    }

    @Override
    public void setEnableSwipe(boolean enable) {
        mEnableSlide = enable;
    }

    @Override
    public boolean isItemEnableSlide(int position) {
        return false;
    }

    @Override
    public boolean pullLoadEnable() {
        return true;
    }


    @Override
    public boolean pullRefreshEnable() {
        return true;
    }

    /**
     * Final, so every adapter is torn down through onDestroy.
     */
    @Override
    public final void destroy() {
        onDestroy();
    }

    protected void onDestroy() {
    }

    @Override
    public List<View> getFixedFooter(ViewGroup parent) {
        return null;
    }

    @Override
    public List<View> getFixedHeader(ViewGroup parent) {
        return null;
    }

    @Override
    public List<View> getHeader(XListView listView) {
        return null;
    }

    @Override
    public List<View> getFooter(XListView listView) {
        return null;
    }

    /**
     * Holds the wrapper's parts: the injected content view, the back and front layers, and the
     * delete button with its label.
     */
    private class ViewHolder {
        private View content;
        private ViewGroup deleteHolder;
        private ViewGroup contentHolder;
        private View delete;
        private TextView tvDelete;

        ViewHolder(View v) {
            deleteHolder = (ViewGroup) v.findViewById(R.id.swipelist_backview);
            delete = v.findViewById(R.id.delete);
            contentHolder = (ViewGroup) v.findViewById(R.id.swipelist_frontview);
            tvDelete = (TextView) v.findViewById(R.id.xlistview_delete_text);
        }
    }
}
