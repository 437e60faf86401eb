/*
 * Hosts a pull-to-refresh list whose rows, paging switches and extra header and footer views all
 * come from an adapter instance created by reflection in initData. initData has to run before
 * initView, because initView reads that adapter to set up paging and add its views around the
 * list, then starts an automatic refresh. Refresh and load-more set pageIndex and then call
 * refreshData, and loadData passes the current pageIndex to the adapter. A "login_success" event
 * with index "4" resets to page 1 and forwards the event to the presenter. The fragment registers
 * with the event bus in initData and unregisters in onDestroy.
 */
package cn.seldetix.app.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.view.XListView;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.ActListPresenter;
import unnamed.Alias;
import unnamed.EventHistoryAdapter;
import unnamed.ListPage;
import unnamed.SystemMessageFragment;

/**
 * T must be both a BaseAdapter, so it can back the XListView, and a ListPage, which supplies the
 * argument, paging and header/footer hooks used below.
 */
public class ActListFragment<T extends BaseAdapter & ListPage> extends BaseFragment {

    private ViewGroup headerLayout;
    private ViewGroup footerLayout;
    private XListView listView;
    private T adapter;
    /**
     * Page that the next loadData requests. It is 1 after a refresh or a matching login event, and
     * after load-more it is whatever page the adapter reports. It holds Java's default 0 until one
     * of these sets it.
     */
    private int pageIndex;
    private String title;
    private ActListPresenter presenter;

    private Class<T> adapterClass;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        presenter = ActListPresenter.create(context);
        EventBus.getDefault().register(this);

        // The adapter type is fixed to EventHistoryAdapter. The double cast through the raw Class
        // lets it be stored as Class<T>, so nothing at this point checks it against T.
        adapterClass = (Class<T>) (Class) EventHistoryAdapter.class;

        title = "";
        // If newInstance or readArguments throws, the exception is only printed. When creation
        // itself fails, adapter stays null.
        try {
            adapter = adapterClass.newInstance();
            // The adapter reads its own settings from the fragment arguments right after
            // construction, before initView relies on them.
            adapter.readArguments(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected String getTitle() {

        return title;
    }

    @Override public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_act, container, false);
    }

    @Override protected void initView(View view) {
        headerLayout = (ViewGroup) findView(R.id.list_header_layout);
        footerLayout = (ViewGroup) findView(R.id.list_footer_layout);
        listView = (XListView) findView(R.id.xListView);

        // Pull-to-load and pull-to-refresh are switched on or off per adapter rather than fixed
        // here.
        listView.setPullLoadEnable(adapter.isLoadMoreEnabled());
        listView.setPullRefreshEnable(adapter.isPullToRefreshEnabled());

        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override public void onRefresh() {
                if (adapterClass == SystemMessageFragment.class) {
                }
                pageIndex = 1;
                refreshData();
            }

            @Override public void onLoadMore() {
                if (adapterClass == SystemMessageFragment.class) {
                }
                // Load-more asks the adapter which page comes next, so the page counter lives in
                // the adapter, not in this fragment.
                pageIndex = adapter.getPageIndex();
                refreshData();
            }
        });

        adapter.setupListView(listView);

        // Four slots are filled in turn: views in the fixed header layout above the list, header
        // rows that scroll inside the list, and then the same two kinds for footers. A null or
        // empty list from the adapter adds nothing.
        List<View> headerViews = adapter.createHeaderViews(headerLayout);
        if (headerViews != null && !headerViews.isEmpty()) {
            for (View child : headerViews) {
                headerLayout.addView(child);
            }
        }
        List<View> listHeaderViews = adapter.createListHeaderViews(listView);
        if (listHeaderViews != null && !listHeaderViews.isEmpty()) {
            for (View child : listHeaderViews) {
                listView.addHeaderView(child);
            }
        }

        List<View> footerViews = adapter.createFooterViews(footerLayout);
        if (footerViews != null && !footerViews.isEmpty()) {
            for (View child : footerViews) {
                footerLayout.addView(child);
            }
        }
        List<View> listFooterViews = adapter.createListFooterViews(listView);
        if (listFooterViews != null && !listFooterViews.isEmpty()) {
            for (View child : listFooterViews) {
                listView.addFooterView(child);
            }
        }

        // The adapter is attached only after every header and footer view is in place, and
        // autoRefresh then starts the first load.
        listView.setAdapter((BaseAdapter) adapter);
        listView.autoRefresh();
    }

    @Override protected void loadData() {
        super.loadData();
        adapter.loadPage(pageIndex);
    }

    @Override protected String getPageName() {

        // The adapter class must carry an Alias annotation, because its value is read directly
        // with no null check.
        return adapterClass.getAnnotation(Alias.class).value();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        adapter.reload();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "login_success") private void loginSuccess(String index) {
        // Only index "4" resets to page 1 and notifies the presenter; any other index is ignored.
        if (index.equals("4")) {
            pageIndex = 1;
            refreshData();

            presenter.notifyLoginSuccess(index);
        }
    }
}
