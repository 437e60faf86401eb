package cn.seldetix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.seldetix.app.R;

/**
 * ListView with pull-down refresh (a header that grows as the list is pulled past its top) and
 * load-more (a footer that loads the next page when the list is scrolled to its end or the footer
 * is tapped). Rows wrapped in xlistview_package_row can be swiped left to show their back view
 * when the adapter is an {@link ISwipe} that allows it for the row.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Callbacks of the two gestures. */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Adapter side of swipe rows. */
    public interface ISwipe<T> {
        void setEnableSwipe(boolean enable);

        boolean isItemEnableSlide(int position);
    }

    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout headerView;
    private final LinearLayout headerContent;
    private final ProgressBar headerProgress;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerView;

    private XListViewListener listener;
    private OnScrollListener userScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullDownEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    private boolean footerAdded;
    private float lastY = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    private final int touchSlop;
    private float downX, downY;
    private View swipeFront;
    private int swipeRange;
    private boolean swiping;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float dp = context.getResources().getDisplayMetrics().density;
        super.setOnScrollListener(this);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        int pad = (int) (12 * dp);
        headerContent.setPadding(pad, pad, pad, pad);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        headerContent.addView(headerProgress, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextSize(12);
        headerTime.setVisibility(View.GONE);
        texts.addView(headerHint);
        texts.addView(headerTime);
        headerContent.addView(texts);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setText("查看更多");
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it stays below the rows.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    /**
     * Whether the list top may be pulled down to stretch the header while refresh is switched
     * off; with refresh on, pulling down always works.
     */
    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        loading = false;
        noMore = false;
        footerView.setText("查看更多");
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Shows the refreshing header and calls onRefresh, as if the user had pulled. */
    public void autoRefresh() {
        setSelection(0);
        refreshing = true;
        showRefreshing();
        setHeaderHeight(contentHeight());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerTime.setText("最近更新：" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
            headerTime.setVisibility(View.VISIBLE);
        }
        headerProgress.setVisibility(View.GONE);
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /** Ends a load-more round; more pages may follow. */
    public void stopLoadMore() {
        loading = false;
        noMore = false;
        footerView.setText("查看更多");
    }

    /** Ends a load-more round with the last page reached: the footer no longer loads. */
    public void finishLoadMore() {
        loading = false;
        noMore = true;
        footerView.setText("没有更多了");
    }

    /**
     * Called by the adapters for every row they hand out: a reused row is shown closed.
     */
    public void recycle(View convertView, int position) {
        convertView.setAlpha(1f);
        View front = convertView.findViewById(R.id.swipelist_frontview);
        if (front != null) {
            front.setTranslationX(0);
            front.setTag(R.id.swipelist_frontview, null);
        }
    }

    /**
     * The row at adapter position {@code position} was deleted at its source: it fades out and the
     * list reloads, so it comes back without that row.
     */
    public void dismiss(int position) {
        View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (row == null) {
            autoRefresh();
            return;
        }
        row.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }).start();
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || noMore || refreshing) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void showRefreshing() {
        headerProgress.setVisibility(View.VISIBLE);
        headerHint.setText("正在刷新...");
    }

    private int contentHeight() {
        if (headerContent.getHeight() > 0) {
            return headerContent.getHeight();
        }
        headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return headerContent.getMeasuredHeight();
    }

    private int headerHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            return true;
        }
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if ((pullRefreshEnable || pullDownEnable) && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (headerHeight() + deltaY / PULL_RATIO));
                    if (pullRefreshEnable) {
                        headerHint.setText(headerHeight() > contentHeight() ? "松开刷新数据" : "下拉刷新");
                    }
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerHeight() > 0) {
                    if (pullRefreshEnable && headerHeight() > contentHeight()) {
                        refreshing = true;
                        showRefreshing();
                        setHeaderHeight(contentHeight());
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Drags the front view of a swipe row sideways, up to the width of its back view, and lets it
     * settle open or closed on release.
     */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                swipeFront = null;
                int position = pointToPosition((int) downX, (int) downY);
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                int row = position - getHeaderViewsCount();
                if (position != INVALID_POSITION && adapter instanceof ISwipe && row >= 0 && row < adapter.getCount()
                        && ((ISwipe<?>) adapter).isItemEnableSlide(row)) {
                    View child = getChildAt(position - getFirstVisiblePosition());
                    View back = child == null ? null : child.findViewById(R.id.swipelist_backview);
                    if (back != null && back.getVisibility() == View.VISIBLE) {
                        swipeFront = child.findViewById(R.id.swipelist_frontview);
                        swipeRange = back.getWidth();
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (swipeFront == null) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    float base = swipeFront.getTag(R.id.swipelist_frontview) == null ? 0 : -swipeRange;
                    swipeFront.setTranslationX(Math.max(-swipeRange, Math.min(0, base + dx)));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && swipeFront != null) {
                    boolean open = swipeFront.getTranslationX() < -swipeRange / 2f;
                    swipeFront.animate().translationX(open ? -swipeRange : 0).setDuration(150).start();
                    swipeFront.setTag(R.id.swipelist_frontview, open ? Boolean.TRUE : null);
                    swiping = false;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling by hand to the footer asks for the next page, once the list holds rows of its
        // own; layout passes alone do not.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (scrollState != SCROLL_STATE_IDLE && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
