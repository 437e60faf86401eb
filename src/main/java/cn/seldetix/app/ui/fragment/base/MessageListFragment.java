/*
 * Hosts a paged list whose adapter class and title come from the fragment arguments. readArguments
 * builds the adapter by reflection and passes it the arguments. initView then lets the adapter set
 * up the list, supply header and footer views, and choose whether refresh and load-more are
 * enabled. The two list listeners set pageIndex, which loadData hands to the adapter's loadPage.
 * The page title comes from the adapter class's Alias annotation.
 */
package cn.seldetix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.Alias;
import unnamed.InvestRecordAdapter;
import unnamed.ListPage;
import unnamed.SystemMessageFragment;
import unnamed.TitleBarBuilder;

public class MessageListFragment <T extends BaseAdapter & ListPage> extends BaseFragment {

    private String title;
    private int pageIndex;
    private Class<T> adapterClass;
    private T adapter;
    private XListView listView;
    private ViewGroup headerLayout;
    private ViewGroup footerLayout;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // LIST_ADAPTER must hold a Class that has a no-arg constructor newInstance can call. If
        // creation fails, the exception is printed and adapter stays null.
        adapterClass = (Class<T>) args.getSerializable("LIST_ADAPTER");
        title = args.getString("_TITLE");
        try {
            adapter = adapterClass.newInstance();
            adapter.readArguments(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    protected void initView(View view) {
        TitleBarBuilder titleBar = new TitleBarBuilder(view);
        titleBar.setTitle(title).setLeftIcon(R.drawable.icon_back).setLeftClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.onBackPressed();
            }
        }).getRootView();

        headerLayout = (ViewGroup) findView(R.id.list_header_layout);
        footerLayout = (ViewGroup) findView(R.id.list_footer_layout);

        listView = (XListView) findView(R.id.xListView);
        listView.setPullLoadEnable(adapter.isLoadMoreEnabled());
        listView.setPullRefreshEnable(adapter.isPullToRefreshEnabled());
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                if (adapterClass == SystemMessageFragment.class) {

                } else if (adapterClass == InvestRecordAdapter.class) {

                }
                // A refresh always restarts at page 1 before asking the base fragment to refresh.
                pageIndex = 1;
                refreshData();

            }

            @Override
            public void onLoadMore() {
                if (adapterClass == SystemMessageFragment.class) {

                } else if (adapterClass == InvestRecordAdapter.class) {

                }
                // Load-more takes its page number from the adapter's getPageIndex, so this
                // fragment does not count pages itself.
                pageIndex = adapter.getPageIndex();

                refreshData();
            }
        });
        adapter.setupListView(listView);

        // The adapter fills four slots: views in headerLayout, list header views, views in
        // footerLayout and list footer views. A null or empty list from any of them adds nothing.
        List<View> headerViews = adapter.createHeaderViews(headerLayout);
        if (null != headerViews && !headerViews.isEmpty()) {
            for (View v : headerViews) {
                headerLayout.addView(v);
            }
        }

        headerViews = adapter.createListHeaderViews(listView);
        if (null != headerViews && !headerViews.isEmpty()) {
            for (View v : headerViews) {
                listView.addHeaderView(v);
            }
        }

        List<View> footerViews = adapter.createFooterViews(footerLayout);
        if (null != footerViews && !footerViews.isEmpty()) {
            for (View v : footerViews) {
                footerLayout.addView(v);
            }
        }

        footerViews = adapter.createListFooterViews(listView);
        if (null != footerViews && !footerViews.isEmpty()) {
            for (View v : footerViews) {
                listView.addFooterView(v);
            }
        }

        // The adapter is attached only after every header and footer view is in place, and
        // autoRefresh is called last.
        listView.setAdapter(adapter);
        listView.autoRefresh();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // loadPage receives pageIndex: 0 (the int default) before any listener runs, 1 after a
        // refresh, and the adapter's own value after load-more.
        adapter.loadPage(pageIndex);
    }

    @Override
    protected String getPageTitle() {
        // The adapter class must carry an Alias annotation; otherwise getAnnotation returns null
        // and this line throws.
        return adapterClass.getAnnotation(Alias.class).value();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's reload runs after the fragment's own teardown.
        adapter.reload();
    }
}
