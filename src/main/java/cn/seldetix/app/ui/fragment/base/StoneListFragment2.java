/*
 * Hosts a paged list whose adapter class comes in the arguments under "LIST_ADAPTER" and is built
 * by reflection. The adapter decides whether pull-refresh and load-more are on, supplies the fixed
 * and scrolling header and footer views, and loads each page. Refresh resets the stored page index
 * to 1, and load-more copies the adapter's own index. After either one, requestLoad runs, and
 * loadData passes that stored index to adapter.loadPage. The screen draws no title bar of its own
 * and uses the fragment_message_list layout.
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

import java.util.List;

import unnamed.Alias;
import unnamed.InvestRecordAdapter;
import unnamed.ListPage;
import unnamed.SystemMessageFragment;

/**
 * 列表框架
 */
public class StoneListFragment2<T extends BaseAdapter & ListPage> extends BaseFragment {

    /**
     * Shared by the list callbacks, which write it, and loadData, which reads it. It is 0 until
     * the first callback.
     */
    private int pageIndex;
    private String title;
    private Class<T> adapterClass;
    private T adapter;
    private XListView listView;
    private ViewGroup headerLayout;
    private ViewGroup footerLayout;

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        adapterClass = (Class<T>) bundle.getSerializable("LIST_ADAPTER");
        title = bundle.getString("_TITLE");

        try {
            // Needs a concrete adapter class with a no-argument constructor. When creation fails
            // the exception is printed and adapter is left null.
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
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_message_list, viewGroup, false);
    }

    @Override
    protected void initView(View view) {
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

                // A pull-down refresh restarts from page 1.
                pageIndex = 1;
                requestLoad();
            }

            @Override
            public void onLoadMore() {
                if (adapterClass == SystemMessageFragment.class) {
                } else if (adapterClass == InvestRecordAdapter.class) {
                }

                // The adapter tracks how far it has paged, so load-more takes its index from
                // there.
                pageIndex = adapter.getPageIndex();
                requestLoad();
            }
        });

        adapter.setupListView(listView);

        // Each of these four adapter hooks may return null or an empty list, and then nothing is
        // added. Header and footer layouts stay fixed, while list header and footer views scroll
        // with the rows.
        List<View> views = adapter.createHeaderViews(headerLayout);
        if (views != null && !views.isEmpty()) {
            for (View v : views) {
                headerLayout.addView(v);
            }
        }

        views = adapter.createListHeaderViews(listView);
        if (views != null && !views.isEmpty()) {
            for (View v : views) {
                listView.addHeaderView(v);
            }
        }

        views = adapter.createFooterViews(footerLayout);
        if (views != null && !views.isEmpty()) {
            for (View v : views) {
                footerLayout.addView(v);
            }
        }

        views = adapter.createListFooterViews(listView);
        if (views != null && !views.isEmpty()) {
            for (View v : views) {
                listView.addFooterView(v);
            }
        }

        // Attached after all header and footer views, since older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.setAdapter(adapter);

        listView.autoRefresh();
    }

    @Override
    protected void loadData() {
        super.loadData();
        adapter.loadPage(pageIndex);
    }

    @Override
    protected String getPageName() {
        // Throws if the adapter class lacks @Alias, because getAnnotation then returns null.
        return adapterClass.getAnnotation(Alias.class).value();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.reload();
    }
}
