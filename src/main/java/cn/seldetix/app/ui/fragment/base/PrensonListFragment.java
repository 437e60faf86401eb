/*
 * Shows a paged list with a title bar, where the adapter class and title are taken from the
 * fragment arguments. readArguments creates the adapter by reflection and passes it the arguments.
 * initView lets that adapter configure the list, add header and footer views, and enable or
 * disable refresh and load-more. The refresh and load-more listeners set pageIndex, which initData
 * passes to the adapter's loadPage. The adapter class also gives the page title through its Alias
 * annotation.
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

public class PrensonListFragment <T extends BaseAdapter & ListPage> extends BaseFragment {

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
        // LIST_ADAPTER must be a Class with a no-arg constructor. If newInstance or readArguments
        // throws, the stack trace is printed and adapter stays null.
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
        return inflater.inflate(R.layout.fragment_list, container, false);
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
                // A refresh always starts again from page 1.
                pageIndex = 1;
                refreshData();

            }

            @Override
            public void onLoadMore() {
                if (adapterClass == SystemMessageFragment.class) {

                } else if (adapterClass == InvestRecordAdapter.class) {

                }
                // On load-more the page number comes from the adapter's getPageIndex, so paging is
                // tracked in the adapter.
                pageIndex = adapter.getPageIndex();

                refreshData();
            }
        });
        adapter.setupListView(listView);

        // Each of the four adapter hooks may return null or an empty list, and then that slot gets
        // no views. Views go to headerLayout, the list's headers, footerLayout and the list's
        // footers, in that order.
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

        // The adapter is set only after all extra views are added, and autoRefresh runs last, with
        // the list fully wired.
        listView.setAdapter(adapter);
        listView.autoRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
        // pageIndex is 0 until a listener changes it, then 1 after a refresh or the adapter's
        // value after load-more.
        adapter.loadPage(pageIndex);
    }

    @Override
    protected String getPageTitle() {
        // Requires the adapter class to be annotated with Alias; without it getAnnotation returns
        // null and value() throws.
        return adapterClass.getAnnotation(Alias.class).value();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reload is called on the adapter after the base fragment's onDestroy has run.
        adapter.reload();
    }
}
