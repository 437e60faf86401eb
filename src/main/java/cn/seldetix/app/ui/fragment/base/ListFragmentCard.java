/*
 * Fetches interest coupons in one request and shows them in a pull-to-refresh list whose bottom
 * row widens and then narrows what is listed. The response is split into couponList for category
 * 0, which is displayed, and extraList, which gathers every other category. These lists and
 * showAll are shared by the load callback, the refresh listener and the click handler. initData
 * loads nothing; loads start when the fragment becomes visible to the user or is pulled to
 * refresh. An empty response hides the list and shows the net layout in its place.
 */
package cn.seldetix.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seldetix.app.BaseActivity;
import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;
import cn.seldetix.app.StoneApp;
import cn.seldetix.app.bean.ReadCodeCateGoryBean;
import cn.seldetix.app.bean.SUserInterestCoupon;
import cn.seldetix.app.ui.MainActivity;
import cn.seldetix.app.view.SListView;
import cn.seldetix.app.view.XListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.CouponAdapter;
import unnamed.PageNavigator;
import unnamed.NetApi;

/**
 * ListFragment of Coupon
 */
public class ListFragmentCard extends BaseFragment implements AdapterView.OnItemClickListener {

    private int type;
    public SListView listView;
    private CouponAdapter adapter;
    private List<SUserInterestCoupon> couponList;
    private List<SUserInterestCoupon> extraList;
    private List<SUserInterestCoupon> unusedList = null;
    private LinearLayout netErrorLayout;
    /**
     * When true, the next bottom-row tap appends extraList; when false, it filters to unused
     * coupons. A refresh resets it to true.
     */
    boolean showAll = true;
    private ImageView placeholderImage;

    private boolean viewReady;
    private ApiRequest<List<ReadCodeCateGoryBean>> listRequest;


    @Override
    protected void readArguments(Bundle args) {
        listRequest = new ApiRequest<>(context);
        type = args.getInt("Type");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recorder_listview, null);
    }

    @Override
    protected void initView(View view) {
        adapter = new CouponAdapter(couponList, context, 0);
        netErrorLayout = (LinearLayout) view.findViewById(R.id.net);
        listView = (SListView) view.findViewById(R.id.recorder);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullDownEnable(false);
        listView.setDividerHeight(50);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                showAll = true;
                loadCoupons();
            }

            @Override
            public void onLoadMore() {

            }
        });

        listView.setOnItemClickListener(this);



        viewReady = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A load starts only when the hint turns true while the fragment is already visible. A
        // hint that arrives before that starts nothing, so nothing is fetched until the next such
        // hint or a pull-to-refresh.
        if (isVisibleToUser) {
            if (isVisible()) {
                loadCoupons();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void loadCoupons() {
        // Fresh empty lists are made before each request, so once a new load starts the click
        // handler no longer sees the old data.
        couponList = new ArrayList<>();
        extraList = new ArrayList<>();
        unusedList = new ArrayList<>();
        NetApi.getInterestCoupons(listRequest, new ApiCallback<List<ReadCodeCateGoryBean>>() {
            @Override
            public void onSuccess(List<ReadCodeCateGoryBean> data) {
                listView.stopRefresh();
                for (ReadCodeCateGoryBean category : data) {
                    // Category 0 replaces couponList and every other category is appended to
                    // extraList. For example, categories 0 (4 items) and 5 (2 items) give 4 in
                    // couponList and 2 in extraList.
                    if (category.categoryId == 0) {
                        couponList = category.couponList;
                    } else {
                        extraList.addAll(category.couponList);
                    }
                }
                // With both lists empty, the list view is hidden and the net layout takes its
                // place. Any data at all brings the list back with the category-0 items.
                if (couponList.size() == 0&&extraList.size() == 0) {
                    listView.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                }else {
                    listView.setVisibility(View.VISIBLE);
                    netErrorLayout.setVisibility(View.GONE);
                    adapter.setItems(couponList);
                }

            }

            @Override
            public void onError2(int errorCode, String errorMsg) {
                // A failed request only stops the refresh indicator and leaves the views as they
                // were.
                listView.stopRefresh();
            }
        });
    }

    /**
     * Nothing is fetched here; setUserVisibleHint and pull-to-refresh start every load.
     */
    @Override
    protected void initData() {

    }


    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The bottom row toggles between all coupons and only the unused ones
        if (((SUserInterestCoupon) adapter.getItems().get(position - 1)).isBottomView) {
            if (showAll) {
                adapter.appendItems(extraList);
                showAll = false;
            } else {
                unusedList.clear();
                // Only category-0 coupons whose getStatus() is 0 pass this filter.
                for (int i = 0; i < couponList.size(); i++) {
                    if (couponList.get(i).getStatus() == 0) {
                        unusedList.add(couponList.get(i));
                    }
                }
                adapter.setItems(unusedList);
                showAll = true;
            }
        } else {
            // Any other row leads to the main activity. It is opened from the current activity
            // when the two differ, and tab 2 is selected on the instance found by class name, if
            // there is one.
            MainActivity rootActivity = (MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName());

            BaseActivity currentActivity = (BaseActivity) StoneApp.getCurrentActivity();
            if (rootActivity != currentActivity) {
                PageNavigator.openMain(currentActivity);
            }
            if (null != rootActivity) {
                rootActivity.selectTab(2);
            }

        }
    }


}
